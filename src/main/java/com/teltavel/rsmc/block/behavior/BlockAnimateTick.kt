package com.teltavel.rsmc.block.behavior

import java.util.Random
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * Client-side particles of a block, run from the block's animateTick.
 */
fun interface BlockAnimateTick {
    fun animateTick(state: BlockState, level: Level, pos: BlockPos, random: Random)
}
