/*
 * Tints claw layers in the reverse order of the armour delegate: layer 0 takes crest, layer 1 trim
 * and layer 2 paint. Crest and trim fall back to the base colour, and unknown layers get 0.
 */
package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.item.getColor
import com.teltavel.rsmc.item.getCrest
import com.teltavel.rsmc.item.getPaint
import com.teltavel.rsmc.item.getTrim
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.ItemStack

class ClawColor(private val defaultColor: Int) : ItemColorDelegate {
    override fun getColor(stack: ItemStack, layer: Int): Int {
        return when (layer) {
            0 -> getCrest(stack)?.getColor() ?: getBaseColor(stack)
            1 -> getTrim(stack)?.getColor() ?: getBaseColor(stack)
            2 -> getBaseColor(stack)
            else -> 0
        }
    }

    /**
     * A null paint or a null paint colour yields defaultColor.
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
