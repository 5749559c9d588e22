/*
 * A log block that drops exactly one stack of itself and calls removeCompost for its position
 * whenever a player destroys it. When stripped with an axe, it turns into a configured variant
 * that keeps the log's f_55923_ value.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.item.getStack
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.RotatedPillarBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.FluidState
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraftforge.common.ToolAction

class BlockLog(
    properties: BlockBehaviour.Properties,
    particles: BlockAnimateTick,
    private val strippedBlock: (() -> Block)? = null,
) : BlockLogBase(properties, particles) {
    /**
     * The loot context is ignored, so the tool, enchantments and player never change the drop.
     */
    override fun m_7381_(state: BlockState, builder: LootContext.Builder): List<ItemStack> {
        return listOf(getStack(this))
    }

    override fun onDestroyedByPlayer(
        state: BlockState,
        level: Level,
        pos: BlockPos,
        player: Player,
        willHarvest: Boolean,
        fluid: FluidState?,
    ): Boolean {

        // Called before super, whose result is returned unchanged.
        removeCompost(level, pos)
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid)
    }


    /**
     * Null for any tool action but the axe's strip, or when no stripped variant is configured. Otherwise
     * the f_55923_ value is copied from the current state onto the stripped block's default state.
     */
    override fun getToolModifiedState(
        state: BlockState,
        context: UseOnContext,
        toolAction: ToolAction,
        simulate: Boolean,
    ): BlockState? {
        if (toolAction != ToolAction.get("axe_strip")) return null
        // A null at any step makes the whole result null and leaves the log as it is.
        return this.strippedBlock?.invoke()?.m_49966_()?.let {
            RotatedPillarBlock.f_55923_.copy(state, it)
        }
    }

}
