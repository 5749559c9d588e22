package com.teltavel.rsmc.block

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState

/**
 * Workstation block, such as the charming table. When it has a tile entity, each placed block gets
 * one from the factory.
 */
open class BlockUtility(
	properties: BlockBehaviour.Properties,
	private val tileEntity: ((BlockPos, BlockState) -> BlockEntity)? = null,
) : Block(properties), EntityBlock {
	override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity? = tileEntity?.invoke(pos, state)
}
