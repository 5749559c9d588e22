// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    /** BLOCK: needs the block state, the origin and the tool */
    public static final LootContextParamSet f_81421_ = new LootContextParamSet(
            Set.of(LootContextParams.f_81461_, LootContextParams.f_81460_, LootContextParams.f_81463_));
}
