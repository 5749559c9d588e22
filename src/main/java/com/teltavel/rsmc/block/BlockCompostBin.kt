package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityCompostBin
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour

/**
 * Compost bin that turns compostable items into compostBlock. The block is read on every call, so
 * it may be registered after the bin.
 */
class BlockCompostBin(
    properties: BlockBehaviour.Properties,
    private val getCompostBlock: () -> Block?,
) : BlockUtility(properties, ::TileEntityCompostBin) {
    val compostBlock: Block? get() = getCompostBlock()
}
