/*
 * Defines an anvil recipe that uses a chisel to remove the trim decoration from an item. It
 * returns the stripped item together with whatever trim item the removal gives back. The Provider
 * passes its optional progress and successRate through unchanged. When they are not set, getResult
 * defaults them to 5 and 1.0.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.DecorationLayer
import com.teltavel.rsmc.item.hasDecoration
import com.teltavel.rsmc.item.removeDecoration
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript

import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

class AnvilUntrimming(
        private val progress: Int?,
        private val successRate: Double?
) : RecipeScript {
    class Provider(
            val progress: Int?,
            val successRate: Double?
    ) : BuiltinProvider<AnvilUntrimming> {
        override fun getScript() = AnvilUntrimming(progress, successRate)
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Requires exactly two stacks; one of them must be a chisel.
        val inventoryItems = container.getItems().takeIf { it.size == 2 } ?: return null
        if (!inventoryItems.any { it.`is`(ItemLibrary.item_chisel.get()) }) return null
        // Takes the first trimmed stack and copies it, so removing the trim does not change the
        // stack in the container.
        val untrimmedItem = inventoryItems.firstOrNull { it.hasDecoration(DecorationLayer.TRIM) }?.copy() ?: return null
        val trimItem = untrimmedItem.removeDecoration(DecorationLayer.TRIM)
        // removeDecoration may return null, and listOfNotNull then leaves the output as just the
        // stripped item.
        return RecipeResult(listOfNotNull(untrimmedItem, trimItem), progress ?: 5, successRate ?: 1.0)
    }
}
