/*
 * Defines a trap block that gets its block entity from a supplied factory. It gives a server-side
 * ticker only for the deadfall entity type and stamps the placer's UUID on the trap entity. Both
 * the ticker and the owner live on a TrapTileEntity, so the owner is only recorded when the entity
 * at the position is one.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityDeadfall
import com.teltavel.rsmc.block.tileentity.TrapTileEntity
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState

/**
 * Hunter trap block, such as the deadfall. Its trap tile entity records who placed it.
 */
class BlockTrap(
    properties: BlockBehaviour.Properties,
    private val tileEntity: (BlockPos, BlockState) -> TrapTileEntity,
) : Block(properties), EntityBlock {
    /**
     * Each placed trap gets a fresh entity from the constructor's factory, so one class serves
     * every trap kind.
     */
    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity = tileEntity(pos, state)

    /** The deadfall's ticker runs on the server. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BlockEntity> m_142354_(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        if (!level.f_46443_ && type == BlockEntityLibrary.tile_entity_deadfall.get()) TileEntityDeadfall.ServerTicker as BlockEntityTicker<T> else null

    /**
     * A null placer clears the owner; a block entity that is not a TrapTileEntity is left
     * untouched.
     */
    override fun m_6402_(level: Level, pos: BlockPos, state: BlockState, placer: LivingEntity?, stack: ItemStack) {
        (level.m_7702_(pos) as? TrapTileEntity)?.ownerUUID = placer?.m_142081_()
    }
}
