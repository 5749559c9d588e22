package com.teltavel.rsmc.block

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraftforge.network.NetworkHooks

/**
 * Workstation block, such as the charming table. When it has a tile entity, each placed block gets
 * one from the factory.
 */
open class BlockUtility(
    properties: BlockBehaviour.Properties,
    private val tileEntity: ((BlockPos, BlockState) -> BlockEntity)? = null,
) : Block(properties), EntityBlock {
    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity? = tileEntity?.invoke(pos, state)

    /** Right-click opens the tile entity's menu, on the server. */
    override fun m_6227_(state: BlockState, level: Level, pos: BlockPos, player: Player, hand: InteractionHand, hit: BlockHitResult): InteractionResult {
        val menu = level.m_7702_(pos) as? MenuProvider ?: return InteractionResult.PASS
        if (!level.f_46443_) NetworkHooks.openGui(player as ServerPlayer, menu, pos)
        return InteractionResult.SUCCESS
    }
}
