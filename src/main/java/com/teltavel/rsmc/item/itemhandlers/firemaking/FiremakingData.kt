/*
 * Lights a fire on a log when a tinderbox is used on it. The block at the clicked position is
 * matched to a Wood entry, and that wood's fire place requirement is wrapped with the wood kit in
 * FiremakingData. The requirements are checked first, then placeFire is called, and only after
 * that are they applied, so no world change happens on a failed check.
 */
package com.teltavel.rsmc.item.itemhandlers.firemaking

import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.item.getPlaceRequirement
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.context.UseOnContext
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
        // This always returns true, and ItemTinderbox ignores the result.
        return true
    }
}

/**
 * Lights a placed log's fire if its wood's requirements (placing the fire's) are met, for their exp.
 */
class ItemTinderbox(props: Item.Properties) : Item(props) {
    override fun m_6225_(context: UseOnContext): InteractionResult {
        val player = context.m_43723_()
        val world = player.f_19853_
        // If no Wood entry's log matches the clicked block, the use passes and nothing else
        // happens.
        val wood = ItemLibrary.Wood.firstOrNull { it.log == world.m_8055_(context.m_8083_()).m_60734_() } ?: return InteractionResult.PASS
        // A fire with no place requirement falls back to SkillRequirements.empty.
        val firemaking = FiremakingData(wood.fire.getPlaceRequirement() ?: SkillRequirements.empty, wood)
        if (!firemaking.requirements.checkAndNotify(player)) return InteractionResult.FAIL
        // When world.f_46443_ is set, this returns SUCCESS with no placing or applying.
        if (world.f_46443_) return InteractionResult.SUCCESS
        firemaking.placeFire(player, world, context.m_8083_())
        firemaking.requirements.applyAll(player)
        return InteractionResult.CONSUME
    }
}
