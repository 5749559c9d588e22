/*
 * Colours a clue scroll by its difficulty: only layer 1 is tinted, and every other layer stays
 * white.
 */
package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import com.teltavel.rsmc.treasuretrails.ClueDifficulties
import com.teltavel.rsmc.util.getStringOrNull
import net.minecraft.world.item.ItemStack

object ClueScrollColor : ItemColorDelegate {
    override fun getColor(stack: ItemStack, layer: Int): Int {
        return when (layer) {
            1 -> {
                // Looks up the tag's "difficulty" string in ClueDifficulties; if any step yields
                // null, black is returned.
                return stack.tag?.getStringOrNull("difficulty")?.let(ClueDifficulties::get)?.color ?: 0x000000
            }
            else -> 0xFFFFFF
        }
    }
}
