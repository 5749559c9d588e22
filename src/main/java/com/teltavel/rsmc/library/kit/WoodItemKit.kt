/*
 * Registers a tree's placed, stripped and grown logs, sapling, fire block, seed and bow, plus a
 * drop table that links the grown log to the placed log's item. All three logs use woodProperties
 * and share one animate-tick behaviour that does nothing. Blocks go through ItemLibrary.block and
 * items through ItemLibrary.item. The getters read the registry objects on each call.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.BlockLog
import com.teltavel.rsmc.block.BlockLogGen
import com.teltavel.rsmc.block.BlockUtility
import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.item.colors.BowColor
import com.teltavel.rsmc.library.itemColors
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

/**
 * One kind of tree: the log players place, the log of grown trees, its sapling, seed and fire.
 * colors are the bark and the wood.
 */
class WoodItemKit(name: String, val colors: Pair<Int, Int>) : ItemKit(name) {
    /**
     * The inner lambda reads strippedLogBlock, which is assigned on the next line, so that lambda
     * must not run before then.
     */
    private val logBlock = ItemLibrary.block("block_log_$name") { BlockLog(ItemFactories.woodProperties, noParticles) { strippedLogBlock.get() } }
    private val strippedLogBlock = ItemLibrary.block("block_log_stripped_$name") { BlockLog(ItemFactories.woodProperties, noParticles) }
    /**
     * The sapling is the only block placed in ItemGroups.farming. It is a plain Block with
     * plantProperties.
     */
    private val saplingBlock = ItemLibrary.block("block_sapling_$name", ItemGroups.farming) { Block(ItemFactories.plantProperties) }
    private val fireBlock = ItemLibrary.block("block_fire_$name") {
        // Each fire block creates a TileEntityFire of the shared tile_entity_fire type for its
        // position and state.
        BlockUtility(ItemFactories.fireProperties) { pos, state -> TileEntityFire(BlockEntityLibrary.tile_entity_fire.get(), pos, state) }
    }
    private val seedItem = ItemLibrary.item("item_seed_tree_$name") { ItemCombinable(Props.farming) }

    init {
        // Trees that grow in the world drop this wood's logs from the table "tree.<name>".
        ItemLibrary.block("block_tree_log_$name") {
            BlockLogGen(ItemFactories.woodProperties, noParticles, this, listOf(DropPicker("tree.$name")))
        }
        // The table's single entry, at weight 1, is log.m_5456_(). log is read only when this
        // lambda runs.
        DropTables.builtin { register, _ ->
            register["tree.$name"] = DropTables.Builder().apply { weighted(log.m_5456_(), 1f) }.table
        }
        // The bow has no property and is coloured by BowColor with colors.first.
        ItemLibrary.item("item_bow_$name") { Item(Props.equipment).also { itemColors[it] = BowColor(colors.first) } }
    }

    val log: Block get() = logBlock.get()
    val sapling: Block get() = saplingBlock.get()
    val fire: Block get() = fireBlock.get()
    val seed: Item get() = seedItem.get()

    companion object {
        // An animate-tick behaviour with an empty body, shared by all log blocks of every kit.
        private val noParticles = BlockAnimateTick { _, _, _, _ -> }
    }
}
