/*
 * Registers a berry's harvest and seed items, a pickable bush, and a one-entry drop table for the
 * berry. The harvest item is tinted with the berry colour. The bush is coloured through delegates
 * stored in blockColors: on the full bush, layer 1 takes the berry colour and every other layer
 * takes LEAVES.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.BlockHarvestLeaves
import com.teltavel.rsmc.block.BlockPickedLeaves
import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.library.blockColors
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import com.teltavel.rsmc.library.tint
import net.minecraft.world.item.Item

/**
 * A berry bush: its seed, its berries, and the bush that gives berries when picked.
 */
class BerryItemKit(name: String, level: Int, experience: Double, color: Int) : ItemKit(name) {
    private val harvestItem = ItemLibrary.item("item_$name") { ItemCombinable(Props.farming).tint(color) }
    private val seedItem = ItemLibrary.item("item_seed_$name") { ItemCombinable(Props.farming) }

    val harvest: Item get() = harvestItem.get()
    val seed: Item get() = seedItem.get()

    /**
     * Picking and breaking the full bush both roll the table "berry.<name>", one berry.
     */
    val plant = listOf(DropPicker("berry.$name")).let { drops ->
        val berries = BlockColorDelegate { _, layer -> if (layer == 1) color else LEAVES }
        // The same drops list fills both drop-list parameters. The final lambda receives the full
        // and picked blocks, either of which may be null, and stores a colour delegate only for
        // the ones present.
        PickablePlant(
            level, experience, drops, drops, "farming_$name", "bush_$name", "bush_picked_$name", berries,
            ::BlockHarvestLeaves, ::BlockPickedLeaves,
        ) { full, picked ->
            full?.let { blockColors[it] = berries }
            // The picked bush ignores the layer, so even layer 1 is drawn in LEAVES.
            picked?.let { blockColors[it] = BlockColorDelegate { _, _ -> LEAVES } }
        }
    }

    init {
        // This runs in init, after the plant initializer above, so plant is already assigned.
        plant.postInit()
        // The table name must match the one given to DropPicker in plant. Its single entry is the
        // harvest at weight 1, so every roll yields a harvest item.
        DropTables.builtin { register, _ ->
            register["berry.$name"] = DropTables.Builder().apply { weighted(harvest, 1f) }.table
        }
    }

    companion object {
        /**
         * RGB used for every bush layer except layer 1 of the full bush.
         */
        private const val LEAVES = 0x48B518
    }
}
