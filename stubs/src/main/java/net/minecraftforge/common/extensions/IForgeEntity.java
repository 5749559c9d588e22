// Stand-in for the host (Forge 1.18): net.minecraftforge.common.extensions.IForgeEntity, the members the mod calls.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;

public interface IForgeEntity {
    CompoundTag getPersistentData();
}
