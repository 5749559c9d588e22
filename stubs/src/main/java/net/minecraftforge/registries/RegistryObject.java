// Stand-in for the host (Forge 1.18): net.minecraftforge.registries.RegistryObject, the members the mod calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private Supplier<T> creator;
    private T value;

    RegistryObject(ResourceLocation name, Supplier<T> creator) {
        this.name = name;
        this.creator = creator;
    }

    /** Creates and registers the object on first use, if the registry event has not done it yet. */
    public T get() {
        if (creator != null) {
            Supplier<T> c = creator;
            creator = null;
            value = c.get();
        }
        return value;
    }

    public ResourceLocation getId() { return name; }
}
