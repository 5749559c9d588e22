package com.teltavel.rsmc.library.item.colors.delegated

import net.minecraft.world.level.block.state.BlockState

/**
 * Colour of one model layer of a block, as an RGB int.
 */
fun interface BlockColorDelegate {
    fun getColor(state: BlockState, layer: Int): Int
}
