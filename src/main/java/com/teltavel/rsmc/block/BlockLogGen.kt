/*
 * A tree log that regrows. Breaking it puts the broken log back and removes the log at the end of
 * its trunk instead, so only the last log of a tree is replaced by a sapling. A depth-first walk
 * over logs of this same block, preferring upward steps, finds that end, which is swapped for
 * Blocks.f_50016_. Drops come from dropPickers, and a player with no empty inventory slot gets -1
 * break progress and an occasional notice.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropSource
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets
import net.minecraft.world.level.storage.loot.parameters.LootContextParams

class BlockLogGen(
    properties: BlockBehaviour.Properties,
    particles: BlockAnimateTick,
    private val dropPickers: List<DropPicker>,
    private val getSapling: () -> Block,
) : BlockLogBase(properties, particles) {

    /**
     * wood.sapling is read each time a sapling is needed, not when the block is built.
     */
    constructor(
        properties: BlockBehaviour.Properties,
        particles: BlockAnimateTick,
        wood: WoodItemKit,
        dropPickers: List<DropPicker>,
    ) : this(properties, particles, dropPickers, { wood.sapling })

    override fun m_6240_(
        level: Level,
        player: Player,
        pos: BlockPos,
        state: BlockState,
        blockEntity: BlockEntity?,
        stack: ItemStack
    ) {
        super.m_6240_(level, player, pos, state, blockEntity, stack)

        // Returns early when another log took the break, so a sapling is only placed where the
        // tree's last log stood.
        if (breakFurthestBlock(level, pos, state)) return

        val sapling = getSapling().m_49966_()

        // Skipped when m_60710_ rejects the position, which leaves whatever state the break left
        // there.
        if (sapling.m_60710_(level, pos)) {
            level.m_7731_(pos, sapling, 2)
        }
    }

    override fun m_5880_(
        state: BlockState,
        player: Player,
        level: BlockGetter,
        pos: BlockPos
    ): Float {
        // A full inventory blocks breaking, because both branches below return -1.
        if (PlayerInventoryManager(player).hasEmptySlots) {
            return super.m_5880_(state, player, level, pos)
        }

        // When useCooldown returns true, the notice is not sent.
        if (player.useCooldown("lastNotify.emptySlots", 80L)) {
            return -1f
        }

        if (player.f_19853_.f_46443_) {
            player.m_6352_(TranslatableComponent("info.inventory.full"), Util.f_137441_)
        }

        return -1f
    }


    private fun breakFurthestBlock(world: Level, pos: BlockPos, state: BlockState): Boolean {
        val lastPos = getFurthestPosition(mutableSetOf(), world, pos)

        // Identity check: getFurthestPosition returns its own pos argument when the walk finds no
        // further log.
        if (lastPos === pos) return false

        // The broken log is written back at pos before the far log is replaced, so the tree
        // shrinks from its end.
        world.m_7731_(pos, state, 2)

        world.m_7731_(lastPos, Blocks.f_50016_.m_49966_(), 2)
        return true
    }

    /**
     * The same steps as leafDrops, using dropPickers.
     */
    override fun m_7381_(state: BlockState, builder: LootContext.Builder): List<ItemStack> {
        val context = builder.m_78972_(LootContextParams.f_81461_, state)
            .m_78975_(LootContextParamSets.f_81421_)
        val entity = context.m_78953_(LootContextParams.f_81455_) as? LivingEntity ?: return emptyList()

        return DropTables.getDrops(
            DropTableContext.create(entity, entity, context.m_78933_(), source = DropSource.BLOCK),
            dropPickers
        ) ?: emptyList()
    }

    /**
     * True for a position not yet visited that holds this exact block.
     */
    private fun checkPosition(
        checked: MutableSet<BlockPos>,
        world: Level,
        pos: BlockPos,
    ) = pos !in checked && world.m_8055_(pos).m_60734_() == this

    /**
     * Each call follows only the first matching candidate, since the sequence is lazy and
     * recursion never returns null. The result is therefore the end of one path, not the furthest
     * log overall. Example: with logs at heights 0, 1 and 2 of one column, from 0 the above
     * candidate matches, then from 1, and at 2 nothing matches, so height 2 is returned. The
     * shared checked set stops horizontal steps from looping back.
     */
    private fun getFurthestPosition(
        checked: MutableSet<BlockPos>,
        world: Level, pos: BlockPos,
    ): BlockPos {
        checked.add(pos)
        // Positions around this log that may continue the tree, searched depth first
        return sequence {
            val above = pos.m_142300_(Direction.UP)
            yield(above)
            for (direction in Direction.Plane.HORIZONTAL) {
                yield(above.m_142300_(direction))
                yield(pos.m_142300_(direction))
            }
        }.firstNotNullOfOrNull {
            if (checkPosition(checked, world, it)) {
                getFurthestPosition(checked, world, it)
            } else {
                null
            }
        } ?: pos
    }


}
