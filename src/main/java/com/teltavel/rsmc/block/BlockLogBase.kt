package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.library.item.ItemFactories
import java.util.Random
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.RotatedPillarBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.Property

open class BlockLogBase(
    properties: BlockBehaviour.Properties,
    private val particles: BlockAnimateTick,
) : RotatedPillarBlock(properties) {

    override fun m_7100_(state: BlockState, level: Level, pos: BlockPos, random: Random) {
        particles.animateTick(state, level, pos, random)
    }

    /**
     * The tree uses up the compost it grew on: the compost under the trunk below pos turns back into
     * dirt. The trunk is followed down from pos, so this block must still be in place.
     */
    fun removeCompost(level: Level, pos: BlockPos) {
        var soil = pos
        while (level.m_8055_(soil).m_60734_() == this) soil = soil.below()
        if (level.m_8055_(soil).m_60734_() in ItemFactories.compostBlocks) {
            level.m_7731_(soil, Blocks.DIRT.m_49966_(), 2)
        }
    }

    /**
     * Returns [to] with this property's value taken from [from].
     */
    protected fun <T : Comparable<T>> Property<T>.copy(from: BlockState, to: BlockState): BlockState =
        to.m_61124_(this, from.m_61143_(this))
}
