package com.teltavel.rsmc.util.inventory

import net.minecraft.world.item.ItemStack

/**
 * Counts, takes and gives items matched by item and tag against a sample stack.
 */
interface InventoryManager {
    fun getCount(stack: ItemStack): Int

    fun hasItem(stack: ItemStack, count: Int): Boolean = getCount(stack) >= count

    /**
     * Takes up to count matching items, first slots first.
     */
    fun consumeItem(stack: ItemStack, count: Int)

    /**
     * Gives the stack; what does not fit is dropped.
     */
    fun addItem(stack: ItemStack)
}
