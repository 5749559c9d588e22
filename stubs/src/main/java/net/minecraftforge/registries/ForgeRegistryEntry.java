// Stand-in for the host (Forge 1.18): net.minecraftforge.registries.ForgeRegistryEntry (base of Block, Item, ...).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public abstract class ForgeRegistryEntry<V> implements IForgeRegistryEntry<V> {
    private ResourceLocation registryName;

    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name) {
        // This overwrites any earlier name, while Forge throws if one is already set.
        registryName = name;
        return (V) this;
    }

    public final V setRegistryName(String name) { return setRegistryName(new ResourceLocation(name)); }

    public final ResourceLocation getRegistryName() { return registryName; }
}
