package com.teltavel.rsmc.recipe.artisan.scripts

import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.getItems
import net.minecraft.world.Container
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

object ArtisanRepair {
    /**
     * Matches exactly a damaged toRepair stack, a resource stack and, when scrap is set, a scrap
     * stack. The result is one toRepair fully repaired; completing it uses one of each input.
     */
    fun getRepairResult(
        container: Container,
        toRepair: Item,
        resource: Item,
        scrap: Item?,
        successRate: Double?,
        calculateProgress: (List<ItemStack>) -> Int,
    ): RecipeResult? {
        val items = container.getItems()
        val wanted = listOfNotNull(toRepair, resource, scrap)
        if (items.size != wanted.size) return null
        val inputs = wanted.map { item -> items.firstOrNull { it.m_41720_() == item } ?: return null }
        val damaged = inputs.first()
        if (!damaged.m_41768_()) return null

        val output = damaged.m_41777_()
        output.m_41764_(1)
        output.m_41721_(0)
        // The work counts one of each input, the amount a repair uses.
        val used = inputs.map { it.m_41777_().apply { m_41764_(1) } }
        return RecipeResult(listOf(output), calculateProgress(used), successRate ?: 1.0) {
            inputs.forEach { it.m_41764_(it.m_41613_() - 1) }
            1
        }
    }
}
