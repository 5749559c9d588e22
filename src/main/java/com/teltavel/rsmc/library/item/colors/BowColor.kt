/*
 * Tints bow layers as an ItemColorDelegate: layer 0 uses paint, layer 1 uses trim and falls back
 * to the base colour, layer 2 uses crest, and any other layer gets 0.
 */
package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.item.getColor
import com.teltavel.rsmc.item.getCrest
import com.teltavel.rsmc.item.getPaint
import com.teltavel.rsmc.item.getTrim
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.ItemStack

class BowColor(private val defaultColor: Int) : ItemColorDelegate {
    override fun getColor(stack: ItemStack, layer: Int): Int {
        return when (layer) {
            0 -> getBaseColor(stack)
            1 -> getTrim(stack)?.getColor() ?: getBaseColor(stack)
            // Unlike trim, a missing crest gives white rather than the base colour, leaving that
            // layer untinted.
            2 -> getCrest(stack)?.getColor() ?: 0xFFFFFF
            else -> 0
        }
    }

    /**
     * Returns the paint colour when paint is present and gives a non-null colour, else the
     * defaultColor passed to the constructor.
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
