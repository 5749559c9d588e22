/*
 * Base block entity for hunter traps. It stores the placing player's UUID under one NBT key and
 * declares the trap type. Its nested ServerTicker is what trap tickers implement. The owner key is
 * written only when set, and a missing key reads back as null.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.skill.hunter.HunterTrapType
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * Hunter trap placed by ownerUUID.
 */
abstract class TrapTileEntity(type: BlockEntityType<*>, pos: BlockPos, state: BlockState) : BlockEntity(type, pos, state) {
    companion object {
        private const val KEY_OWNER = "owner"
    }

    abstract val trapType: HunterTrapType

    var ownerUUID: UUID? = null

    override fun m_183515_(compound: CompoundTag) {
        super.m_183515_(compound)
        ownerUUID?.let { compound.m_128362_(KEY_OWNER, it) }
    }

    override fun m_142466_(compound: CompoundTag) {
        super.m_142466_(compound)
        // Without the key the owner is cleared to null rather than kept from before.
        ownerUUID = if (compound.m_128403_(KEY_OWNER)) compound.m_128342_(KEY_OWNER) else null
    }

    /**
     * Server tick of a trap: every tick checks that the trap is still set up.
     */
    interface ServerTicker<T : TrapTileEntity> : BlockEntityTicker<T> {
        fun checkSetup(world: Level, blockPos: BlockPos, state: BlockState): Boolean

        fun destroyTrap(world: Level, blockPos: BlockPos, state: BlockState)

        fun isSet(world: Level, pos: BlockPos, state: BlockState, entity: T): Boolean

        /**
         * The default tick calls isSet alone and drops its result; checkSetup and destroyTrap run
         * only if an implementation calls them.
         */
        override fun m_155252_(level: Level, pos: BlockPos, state: BlockState, entity: T) {
            isSet(level, pos, state, entity)
        }
    }
}
