/*
 * Defines two creative tabs. Each one is an anonymous CreativeModeTab subclass whose m_6976_
 * override builds a stack of one item, and that item is looked up only when the method runs.
 */
package com.teltavel.rsmc.library.itemgroup

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack

object ItemGroups {
    val main: CreativeModeTab = object : CreativeModeTab("rsmc.main") {
        override fun m_6976_() = ItemStack(ItemLibrary.item_gold_coin.get())
    }
    val farming: CreativeModeTab = object : CreativeModeTab("rsmc.farming") {
        override fun m_6976_() = ItemStack(ItemLibrary.Berry.jangerberry.harvest)
    }
}
