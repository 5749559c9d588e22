// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.block.state.properties.Property, a block state property.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    /** getValueClass */
    public Class<T> getValueClass() { return clazz; }

    @Override
    public String toString() { return name; }
}
