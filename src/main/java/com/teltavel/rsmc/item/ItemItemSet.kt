package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.plugin.sets.ItemSet
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * One item standing for a whole set; its tag names the set so it can be dismantled again.
 */
class ItemItemSet(props: Item.Properties) : Item(props) {
    fun getItemSet(set: ItemSet): ItemStack = stack { m_128359_("setName", set.name) }
}
