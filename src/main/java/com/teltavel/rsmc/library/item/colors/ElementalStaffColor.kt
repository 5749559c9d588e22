/*
 * Tints elemental staff layers from paint, crest, trim, staff wood and staff runes. Layer 0
 * prefers paint, then the staff wood's first colour. Layers 1 and 2 prefer crest and trim, then
 * the first and second rune colours, with black when nothing resolves.
 */
package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.item.getColor
import com.teltavel.rsmc.item.getCrest
import com.teltavel.rsmc.item.getPaint
import com.teltavel.rsmc.item.getStaffRunes
import com.teltavel.rsmc.item.getStaffWood
import com.teltavel.rsmc.item.getTrim
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.ItemStack

object ElementalStaffColor : ItemColorDelegate {
    override fun getColor(stack: ItemStack, layer: Int): Int {
        if (layer == 0) {
            val paint = getPaint(stack)
            if (paint != null) {
                val color = paint.getColor()
                if (color != null) {
                    return color
                }
            }

            // Black when the staff wood or its colours are null.
            return getStaffWood(stack)?.colors?.first ?: 0x000000
        }

        val elements = getStaffRunes(stack)
        val primary = elements?.getOrNull(0)

        return when (layer) {
            1 -> {
                val crest = getCrest(stack)
                if (crest != null) {
                    val color = crest.getColor()
                    if (color != null) {
                        return color
                    }
                }

                primary?.color ?: 0x000000
            }
            // With runes [a, b], layer 2 shows b. With only [a] it reuses a, so a single-rune
            // staff shows the same colour on both layers.
            2 -> {
                val trim = getTrim(stack)
                if (trim != null) {
                    val color = trim.getColor()
                    if (color != null) {
                        return color
                    }
                }

                (if (elements == null) primary else elements.getOrNull(1) ?: primary)?.color ?: 0x000000
            }
            else -> 0
        }
    }
}
