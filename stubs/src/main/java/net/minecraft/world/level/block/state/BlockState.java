// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.block.state.BlockState, a block with property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner) { this(owner, Map.of()); }

    private BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() { return owner; }

    public Block getBlock() { return m_60734_(); }

    /** requiresCorrectToolForDrops */
    public boolean m_60834_() { return owner.f_60439_.requiresCorrectToolForDrops; }

    /** getMaterial */
    public Material m_60767_() { return owner.f_60439_.material; }

    /** canSurvive */
    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }

    /** isRandomlyTicking */
    public boolean m_60823_() { return owner.f_60439_.isRandomlyTicking; }

    /** randomTick */
    public void m_60735_(ServerLevel level, BlockPos pos, Random random) { owner.m_7455_(this, level, pos, random); }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.getValueClass().cast(v);
    }

    /** setValue: a state with that value */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        // This stub accepts any property. Minecraft throws IllegalArgumentException when the
        // property is not in the block's state definition.
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(owner, Map.copyOf(changed));
    }

    @Override
    public boolean equals(Object o) {
        // This stub compares by value. Minecraft shares one instance per state and does not
        // override equals.
        return this == o || o instanceof BlockState s && owner == s.owner && values.equals(s.values);
    }

    @Override
    public int hashCode() { return Objects.hash(System.identityHashCode(owner), values); }

    @Override
    public String toString() {
        return "Block{" + owner.getRegistryName() + "}" + (values.isEmpty() ? "" : values.toString());
    }
}
