package com.teltavel.rsmc.item.itemhandlers.firemaking

import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class FiremakingData(
    val requirements: SkillRequirements,
    private val woodKit: WoodItemKit,
) {
    fun placeFire(
        player: Player,
        world: Level,
        pos: BlockPos,
    ): Boolean {
        world.m_7731_(pos, woodKit.fire.m_49966_(), 2)
        (world.m_7702_(pos) as? TileEntityFire)?.owner = player
        return true
    }
}
