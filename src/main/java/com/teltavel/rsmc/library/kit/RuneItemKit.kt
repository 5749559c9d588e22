package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.tint
import net.minecraft.world.item.Item

/**
 * A rune and the talisman that binds it; weight is the talisman's drop weight.
 */
class RuneItemKit(name: String, weight: Float, val color: Int) : ItemKit(name, weight) {
	private val runeItem = ItemLibrary.item("item_rune_$name") { Item(Props.main).tint(color) }
	private val talismanItem = ItemLibrary.item("item_talisman_$name") { Item(Props.main).tint(color) }

	val rune: Item get() = runeItem.get()
	val talisman: Item get() = talismanItem.get()
}
