/*
 * Defines an anvil recipe that puts a trim decoration in a given colour onto a decoratable item,
 * using one trim item. The Provider resolves the trim item id and parses the colour string; a
 * colour that does not parse falls back to 0. getResult checks that the container holds exactly
 * the two expected stacks and then decorates a copy of the decoratable one. When progress or
 * successRate is not configured, it falls back to computed anvil progress and certain success.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.getRgb
import com.teltavel.rsmc.item.DecoratableItem
import com.teltavel.rsmc.item.DecorationLayer
import com.teltavel.rsmc.item.applyDecoration
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.smithing.AnvilRecipes

import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item

class AnvilTrimming(
        private val trimItem: Item,
        private val trimColor: Int,
        private val progress: Int?,
        private val successRate: Double?
) : RecipeScript {
    class Provider(
            val trimItem: String,
            val trimColor: String,
            val progress: Int?,
            val successRate: Double?
    ) : BuiltinProvider<AnvilTrimming> {
        override fun getScript() = AnvilTrimming(
                getItem(trimItem)!!,
                getRgb(trimColor) ?: 0,
                progress,
                successRate
        )
    }
    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Any container holding other than exactly two stacks yields no result.
        val inventoryItems = container.getItems().takeIf { it.size == 2 } ?: return null
        val trimmingItem = inventoryItems.firstOrNull { it.item == trimItem } ?: return null
        val untrimmedItem = inventoryItems.firstOrNull { it.item is DecoratableItem } ?: return null
        // Rejects the recipe when the decoratable item's base item is the trim item itself.
        if ((untrimmedItem.item as? DecoratableItem)?.getBaseItem(untrimmedItem) == trimItem) return null
        // Decorates a copy so the output is a different stack from the input in the container.
        val output = untrimmedItem.copy()
        applyDecoration(output, DecorationLayer.TRIM, trimColor, trimmingItem)
        // For example, with progress null the progress comes from AnvilRecipes.calculateProgress
        // over the untrimmed and trimming stacks; successRate null becomes 1.0.
        return RecipeResult(listOf(output), progress ?: AnvilRecipes.calculateProgress(listOf(untrimmedItem, trimmingItem)), successRate ?: 1.0)
    }
}
