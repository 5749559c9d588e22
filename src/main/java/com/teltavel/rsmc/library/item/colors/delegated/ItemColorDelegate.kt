package com.teltavel.rsmc.library.item.colors.delegated

import net.minecraft.world.item.ItemStack

/**
 * Colour of one model layer of an item stack, as an RGB int.
 */
fun interface ItemColorDelegate {
    fun getColor(stack: ItemStack, layer: Int): Int
}
