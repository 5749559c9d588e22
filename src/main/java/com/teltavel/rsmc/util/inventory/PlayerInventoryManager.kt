package com.teltavel.rsmc.util.inventory

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * Works on the player's main inventory (hotbar and backpack), and counts and takes from the off hand.
 */
class PlayerInventoryManager(private val player: Player) : InventoryManager {
    private val items: List<ItemStack> get() = player.m_150109_().f_35974_
    private val held: List<ItemStack> get() = items + player.m_150109_().f_35976_

    val hasEmptySlots: Boolean get() = items.any { it.m_41619_() }

    private fun ItemStack.matches(sample: ItemStack) =
        !m_41619_() && m_41720_() == sample.m_41720_() && ItemStack.m_41658_(this, sample)

    override fun getCount(stack: ItemStack): Int = held.filter { it.matches(stack) }.sumOf { it.m_41613_() }

    override fun consumeItem(stack: ItemStack, count: Int) {
        var left = count
        for (slot in held) {
            if (left <= 0) return
            if (!slot.matches(stack)) continue
            val taken = minOf(left, slot.m_41613_())
            slot.m_41764_(slot.m_41613_() - taken)
            left -= taken
        }
    }

    override fun addItem(stack: ItemStack) {
        val rest = stack.m_41777_()
        // m_36356_ leaves in rest what did not fit.
        if (!player.m_36356_(rest) && !rest.m_41619_()) player.m_36176_(rest, false)
    }
}
