/*
 * Turns a container whose stacks exactly match one defined item set into a single set item.
 * getResult reads the container's stacks. findMatchingItemSet then takes the first set in
 * ItemSets.allItems that checkItemSetMatch accepts. The output is the set item from
 * ItemLibrary.item_item_set, built through getItemSet. Progress defaults to 80 when the
 * constructor receives null, and Provider only passes its progress value through to a new script.
 */
package com.teltavel.rsmc.recipe.artisan.scripts

import com.teltavel.rsmc.item.plugin.sets.ItemSet
import com.teltavel.rsmc.item.plugin.sets.ItemSets
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.getItems
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class ArtisanItemSetAssemble(private val progress: Int?) : RecipeScript {
    override fun getResult(
        player: Player,
        container: Container
    ): RecipeResult? {
        val items = container.getItems()
        // With no matching set the script yields null, so nothing is produced.
        val itemSet = findMatchingItemSet(items) ?: return null

        val setItem = ItemLibrary.item_item_set.get()

        val resultItems = listOf(setItem.getItemSet(itemSet))

        // For example, a Provider built with progress null gives a result progress of 80.
        val resultProgress = progress ?: 80

        return RecipeResult(
            resultItems,
            resultProgress
        )
    }



    private fun findMatchingItemSet(items: List<ItemStack>): ItemSet? {
        return ItemSets.allItems.firstOrNull {
            checkItemSetMatch(items, it)
        }
    }

    private fun checkItemSetMatch(items: List<ItemStack>, itemSet: ItemSet): Boolean {
        // A size mismatch rejects early, so extra or missing stacks can never match.
        if (itemSet.items.size != items.size) return false

        // This is a working copy, so each container stack can be claimed by at most one set entry.
        val remainingItems = items.toMutableList()

        for (item in itemSet.items) {
            val matched = remainingItems.firstOrNull {
                // A stack matches only when its m_41720_ equals the entry's and ItemStack.m_41658_
                // also holds for the pair.
                it.m_41720_() == item.m_41720_() && ItemStack.m_41658_(it, item)
            } ?: return false

            // Removing the claimed stack makes order irrelevant, while a set listing the same
            // entry twice needs two separate matching stacks.
            remainingItems.remove(matched)
        }

        return true
    }

    class Provider(
        val progress: Int?,
    ) : BuiltinProvider<ArtisanItemSetAssemble> {
        override fun getScript(): ArtisanItemSetAssemble = ArtisanItemSetAssemble(
            progress
        )

    }
}
