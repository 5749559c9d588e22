/*
 * Registers only a fruit tree's seed, an ItemCombinable built from Props.farming. It is exposed
 * through a getter that reads the registry object on each call.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import net.minecraft.world.item.Item

/**
 * A fruit tree, planted from its seed.
 */
class FruitItemKit(name: String) : ItemKit(name) {
    private val seedItem = ItemLibrary.item("item_seed_$name") { ItemCombinable(Props.farming) }

    val seed: Item get() = seedItem.get()
}
