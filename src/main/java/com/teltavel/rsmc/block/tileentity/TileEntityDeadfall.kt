/*
 * Implements a deadfall hunter trap whose server ticker checks the surrounding blocks each time
 * isSet runs. While the arrangement is valid, the setup timer is refilled to 100. While it is not,
 * the timer counts down, and at zero the trap drops as an item and the block above is moved into
 * the trap's position. The owner is also told to set traps faster, if the level finds them by
 * UUID. The timer is saved to and read from NBT, so a countdown survives reloading.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState

class TileEntityDeadfall(pos: BlockPos, state: BlockState) :
    TrapTileEntity(BlockEntityLibrary.tile_entity_deadfall.get(), pos, state) {

    companion object {
        private const val SETUP_TIMEOUT = 100
        private const val KEY_SETUP_TIMER = "setupTimer"
    }

    override val trapType: HunterTrapType = HunterTrapType.DEADFALL

    override fun m_183515_(compound: CompoundTag) {
        super.m_183515_(compound)
        compound.m_128405_(KEY_SETUP_TIMER, setupTimer)
    }

    override fun m_142466_(compound: CompoundTag) {
        super.m_142466_(compound)
        setupTimer = compound.m_128451_(KEY_SETUP_TIMER)
    }

    object ServerTicker : TrapTileEntity.ServerTicker<TileEntityDeadfall> {
        /**
         * The trap needs exactly one horizontally adjacent cobblestone, cobblestone on top,
         * and replaceable blocks everywhere else in a 5x5 area at and above its level.
         */
        override fun checkSetup(world: Level, blockPos: BlockPos, state: BlockState): Boolean {
            // Counts the four horizontal neighbours that are cobblestone; zero, or two or more,
            // fail at once.
            val cobblestoneSides = arrayOf(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST).sumBy {
                if (world.m_8055_(blockPos.m_142300_(it)).m_60734_() == Blocks.f_50652_) 1 else 0
            }
            if (cobblestoneSides != 1) {
                return false
            }

            var airAt = 0
            var airUp = 0
            val radius = 2

            for (x in -radius..radius) {
                for (z in -radius..radius) {
                    val pos = blockPos.m_142082_(x, 0, z)

                    if (world.m_8055_(pos).m_60767_().m_76336_()) {
                        airAt += 1
                    }

                    if (world.m_8055_(pos.m_7494_()).m_60767_().m_76336_()) {
                        airUp += 1
                    }
                }
            }

            // Of the 25 positions at the trap's level, the trap block itself and the single
            // cobblestone neighbour are the two non-replaceable ones, so 23 are required. One
            // extra solid block anywhere in the square gives 22 and fails.
            if (airAt != 23) {
                return false
            }

            // Above the trap only the cobblestone on top may be non-replaceable, giving 24 of 25.
            // The next check makes sure that block really is cobblestone.
            if (airUp != 24) {
                return false
            }

            if (world.m_8055_(blockPos.m_7494_()).m_60734_() != Blocks.f_50652_) {
                return false
            }

            return true
        }

        override fun destroyTrap(world: Level, blockPos: BlockPos, state: BlockState) {
            // The block above is copied down onto the trap's position before the upper position is
            // overwritten. In the reverse order, the replacement would be copied instead.
            world.m_7731_(blockPos, world.m_8055_(blockPos.m_7494_()), 2)
            world.m_7731_(blockPos.m_7494_(), Blocks.f_50016_.m_49966_(), 2)
        }

        override fun isSet(
            world: Level,
            pos: BlockPos,
            state: BlockState,
            entity: TileEntityDeadfall
        ): Boolean {
            if (checkSetup(world, pos, state)) {
                entity.setupTimer = SETUP_TIMEOUT
                return true
            }

            entity.setupTimer -= 1

            // Checked with equality, so the drop happens once, as the timer goes from 1 to 0. With
            // the starting value of 100, that takes 100 failed checks in a row, since any passing
            // check refills it.
            if (entity.setupTimer == 0) {
                val x = pos.m_123341_().toDouble()
                val y = pos.m_123342_().toDouble()
                val z = pos.m_123343_().toDouble()
                val trapItem = ItemLibrary.block_trap_deadfall.get()
                // The item is spawned at the block's corner coordinates, not its centre.
                val item = ItemEntity(world, x, y, z, trapItem.stack)
                world.m_7967_(item)
                destroyTrap(world, pos, state)

                entity.ownerUUID?.let { uuid ->
                    val player = world.m_46003_(uuid)

                    if (player != null) {
                        player.m_6352_(TranslatableComponent("info.trap.set_faster"), Util.f_137441_)
                    }
                }
            }

            return false
        }

    }

    private var setupTimer: Int = SETUP_TIMEOUT
}
