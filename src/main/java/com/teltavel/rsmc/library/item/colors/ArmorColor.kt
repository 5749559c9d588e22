/*
 * Tints armour layers as an ItemColorDelegate: layer 0 uses the paint colour, and layers 1 and 2
 * use trim and crest. Any missing trim or crest colour falls back to the base colour, and other
 * layers get 0.
 */
package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.item.getColor
import com.teltavel.rsmc.item.getCrest
import com.teltavel.rsmc.item.getPaint
import com.teltavel.rsmc.item.getTrim
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.ItemStack

class ArmorColor(private val defaultColor: Int) : ItemColorDelegate {
    override fun getColor(stack: ItemStack, layer: Int): Int {
        return when (layer) {
            0 -> getBaseColor(stack)
            1 -> getTrim(stack)?.getColor() ?: getBaseColor(stack)
            2 -> getCrest(stack)?.getColor() ?: getBaseColor(stack)
            else -> 0
        }
    }

    /**
     * Uses the paint colour only when paint exists and its colour is non-null; otherwise it
     * returns defaultColor.
     */
    private fun getBaseColor(stack: ItemStack): Int {
        val paint = getPaint(stack)
        if (paint != null) {
            val color = paint.getColor()
            if (color != null) {
                return color
            }
        }

        return defaultColor
    }
}
