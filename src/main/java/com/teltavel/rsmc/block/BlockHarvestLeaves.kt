/*
 * Leaf blocks that a player can pick for drops and that grow back afterwards. On use,
 * BlockHarvestLeaves rolls pickDrops for the player, then searches the connected leaves, logs and
 * picked leaves. It turns the furthest leaf of its own kind into pickedBlock, so picking thins a
 * canopy from its outer edge. BlockPickedLeaves becomes its full block again on a random tick, and
 * both block types build their break drops through the shared leafDrops helper.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropSource
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.LeavesBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets
import net.minecraft.world.level.storage.loot.parameters.LootContextParams
import net.minecraft.world.phys.BlockHitResult
import java.util.LinkedList
import java.util.Queue
import java.util.Random

class BlockHarvestLeaves(
    properties: BlockBehaviour.Properties,
    private val harvestDrops: List<DropPicker>,
    private val pickDrops: List<DropPicker>,
    private val pickedBlock: () -> Block,
) : LeavesBlock(properties) {
    /**
     * Breaking an unpicked leaf rolls harvestDrops instead of a loot table.
     */
    override fun m_7381_(state: BlockState, builder: LootContext.Builder): List<ItemStack> = leafDrops(state, builder, harvestDrops)

    override fun m_6227_(
        state: BlockState,
        world: Level,
        pos: BlockPos,
        player: Player,
        hand: InteractionHand,
        hit: BlockHitResult,
    ): InteractionResult {
        // When world.f_46443_ is set, nothing is rolled or changed and SUCCESS is returned at
        // once.
        if (world.f_46443_) return InteractionResult.SUCCESS

        // The player is both entities of the drop context and supplies its m_21187_ value; a null
        // result skips the injection, but the leaf is still picked.
        val drops = DropTables.getDrops(
            DropTableContext.create(
                player,
                player,
                player.m_21187_(),
                source = DropSource.BLOCK
            ),
            pickDrops
        )
        drops?.let { autoInjectNoStats(world, player, pos, state, it) }

        // When no other leaf of this block is connected, pos itself is picked.
        val pickPos = getFurthestPosition(world, pos) ?: pos

        // This is a reference comparison, and the fallback above makes pickPos the very same
        // object as pos.
        if (pickPos !== pos) {
            world.m_7731_(pos, state, 2)
        }

        world.m_7731_(pickPos, pickedBlock().m_49966_(), 2)

        return InteractionResult.SUCCESS
    }

    /**
     * Breadth-first search from pos. Each neighbour of type SELF is a candidate, while logs and
     * picked leaves are walked through but never chosen, so leaves joined only through a trunk
     * still count. Returns the candidate with the largest m_123333_ value from pos, or null when
     * there is none; ties go to whichever the HashSet yields first.
     */
    private fun getFurthestPosition(world: Level, pos: BlockPos): BlockPos? {
        val positions = hashSetOf<BlockPos>()
        val checked = hashSetOf<BlockPos>()
        val queue: Queue<BlockPos> = LinkedList()
        queue.add(pos)
        while (queue.isNotEmpty()) {
            val currentPos = queue.remove()
            // A position can be queued several times from different neighbours, and this skips the
            // repeats.
            if (currentPos in checked) {
                continue
            }
            checked.add(currentPos)
            for (direction in Direction.values()) {
                val offsetPos = currentPos.m_142300_(direction)
                queuePosition(positions, queue, world, offsetPos)
            }
        }

        return positions.maxByOrNull { it.m_123333_(pos) }
    }

    private fun queuePosition(
        positions: MutableSet<BlockPos>,
        queue: Queue<BlockPos>,
        world: Level,
        pos: BlockPos,
    ) {
        // NOT stops the walk at this position, while SELF and RESPAWN both let it continue.
        when (getConnectorType(world, pos)) {
            Connector.NOT -> return
            Connector.SELF -> positions.add(pos)
            else -> {}
        }
        queue.add(pos)
    }

    private enum class Connector {
        NOT,
        SELF,
        RESPAWN
    }

    private fun getConnectorType(world: Level, pos: BlockPos): Connector {
        // The cases are tried in order: this block, then the common log, then pickedBlock().
        return when (world.m_8055_(pos).m_60734_()) {
            this -> Connector.SELF
            ItemLibrary.Wood.common.log -> Connector.RESPAWN
            pickedBlock() -> Connector.RESPAWN
            else -> Connector.NOT
        }
    }
}

/**
 * Picked leaves: they regrow into fullBlock() on a random tick; their loot is pickDrops.
 */
class BlockPickedLeaves(
    properties: BlockBehaviour.Properties,
    private val pickDrops: List<DropPicker>,
    private val fullBlock: () -> Block,
) : LeavesBlock(properties) {
    override fun m_7455_(state: BlockState, level: ServerLevel, pos: BlockPos, random: Random) {
        level.m_7731_(pos, fullBlock().m_49966_(), 2)
    }

    override fun m_7381_(state: BlockState, builder: LootContext.Builder): List<ItemStack> = leafDrops(state, builder, pickDrops)
}

/**
 * What the pickers drop for the entity that broke the leaves.
 */
private fun leafDrops(state: BlockState, builder: LootContext.Builder, pickers: List<DropPicker>): List<ItemStack> {
    val context = builder.m_78972_(LootContextParams.f_81461_, state)
        .m_78975_(LootContextParamSets.f_81421_)
    // When the f_81455_ value is missing or is not a LivingEntity, there are no drops.
    val entity = context.m_78953_(LootContextParams.f_81455_) as? LivingEntity ?: return emptyList()

    return DropTables.getDrops(
        DropTableContext.create(entity, entity, context.m_78933_(), source = DropSource.BLOCK),
        pickers
    ) ?: emptyList()
}
