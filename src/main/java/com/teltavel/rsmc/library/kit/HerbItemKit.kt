/*
 * Registers a herb's seed and its harvest, both from Props.farming. The harvest is named
 * item_grimy_<name> rather than item_<name>. The getters read the registry objects on each call.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import net.minecraft.world.item.Item

/**
 * A herb: its seed and the grimy herb it grows.
 */
class HerbItemKit(name: String) : ItemKit(name) {
    private val harvestItem = ItemLibrary.item("item_grimy_$name") { ItemCombinable(Props.farming) }
    private val seedItem = ItemLibrary.item("item_seed_$name") { ItemCombinable(Props.farming) }

    val harvest: Item get() = harvestItem.get()
    val seed: Item get() = seedItem.get()
}
