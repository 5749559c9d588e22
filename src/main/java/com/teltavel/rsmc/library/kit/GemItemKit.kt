package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.tint
import net.minecraft.world.item.Item

/**
 * A gem, cut and uncut. Charming jewelry set with it needs the Magic level and gives the
 * experience, and costs the gem's own rune.
 */
class GemItemKit(
    name: String,
    val level: Int,
    val experience: Double,
    color: Int,
    private val getRune: () -> RuneItemKit,
) : ItemKit(name) {
    private val gemItem = ItemLibrary.item("item_gem_$name") { ItemCombinable(Props.main).tint(color) }
    private val uncutItem = ItemLibrary.item("item_uncut_gem_$name") { ItemCombinable(Props.main).tint(color) }

    val gem: Item get() = gemItem.get()
    val uncut_gem: Item get() = uncutItem.get()

    fun rune(): Item = getRune().rune
}
