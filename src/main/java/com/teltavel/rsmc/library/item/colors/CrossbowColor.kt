/*
 * Tints four crossbow layers. Layer 0 always stays white and layer 1 takes the base colour. Layer
 * 2 takes trim and falls back to the base colour, layer 3 takes crest and falls back to white, and
 * other layers get 0.
 */
package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.item.getColor
import com.teltavel.rsmc.item.getCrest
import com.teltavel.rsmc.item.getPaint
import com.teltavel.rsmc.item.getTrim
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.ItemStack

class CrossbowColor(private val defaultColor: Int) : ItemColorDelegate {
    override fun getColor(stack: ItemStack, layer: Int): Int {
        return when (layer) {
            0 -> 0xFFFFFF
            1 -> getBaseColor(stack)
            2 -> getTrim(stack)?.getColor() ?: getBaseColor(stack)
            3 -> getCrest(stack)?.getColor() ?: 0xFFFFFF
            else -> 0
        }
    }

    /**
     * Returns the paint colour if both the paint and its colour are non-null, else defaultColor.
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
