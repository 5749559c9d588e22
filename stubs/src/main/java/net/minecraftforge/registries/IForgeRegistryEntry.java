// Stand-in for the host (Forge 1.18): net.minecraftforge.registries.IForgeRegistryEntry, the members the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);

    ResourceLocation getRegistryName();
}
