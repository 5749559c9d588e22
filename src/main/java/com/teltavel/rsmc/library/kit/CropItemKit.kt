/*
 * Registers an allotment crop's harvest and seed as untinted ItemCombinable items built from
 * Props.farming. The getters read the registry objects on each call.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import net.minecraft.world.item.Item

/**
 * An allotment crop: its seed and its harvest.
 */
class CropItemKit(name: String) : ItemKit(name) {
    private val harvestItem = ItemLibrary.item("item_$name") { ItemCombinable(Props.farming) }
    private val seedItem = ItemLibrary.item("item_seed_$name") { ItemCombinable(Props.farming) }

    val harvest: Item get() = harvestItem.get()
    val seed: Item get() = seedItem.get()
}
