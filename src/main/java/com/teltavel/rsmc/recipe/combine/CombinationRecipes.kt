/*
 * Loads combination recipes as a data manager and works out which recipe, if any, applies when a
 * player combines two item stacks. Loading depends on item variants, and a builtin item-value hook
 * lets every loaded recipe map its item values. To resolve a combination, recipes are first
 * filtered by access. Each remaining recipe's native getResult is tried before the script-facing
 * overload.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripting.getWrapped
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object CombinationRecipes :
    StringValueDataManager<CombinationRecipe>(
        "combinationRecipes",
        CombinationRecipe.Def::class,
    ) {
    /**
     * The supplied list is ignored, and ItemVariants is always the only dependency.
     */
    override fun getDependencies(list: List<DataManager<*>>): List<ItemVariants> =
        listOf(ItemVariants)

    init {
        // Registered once, when the object is initialised. Each run of the hook lets every recipe
        // held at that moment contribute item values.
        ItemValues.builtin { _ ->
            CombinationRecipes.forEach {
                it.mapItemValues()
            }
        }
    }

    fun getCraftingResult(
        active: ItemStack,
        passive: ItemStack,
        player: Player,
    ): CraftingResult? {
        val wrappedPlayer = player.getWrapped()
        // Both checks must pass: the recipe's requirements against the raw player, and the
        // recipe's own access check against the wrapped player.
        val recipes =
            filter {
                it.requirements.canAccess(player) && it.canAccess(wrappedPlayer)
            }

        return if (recipes.isEmpty()) {
            null
        } else {
            // The native pass covers every recipe before any wrapped call is made. Given recipes
            // [A, B], where only A answers through wrappers and only B answers natively, B wins.
            getCraftingResult(recipes) { recipe ->
                recipe.getResult(active, passive, player)
            } ?: run {
                // Fall back to the script-facing overload with wrapped arguments
                val wrappedActive = ItemWrapper(active)
                val wrappedPassive = ItemWrapper(passive)

                getCraftingResult(recipes) { recipe ->
                    recipe.getResult(wrappedActive, wrappedPassive, wrappedPlayer)
                }
            }
        }
    }

    /**
     * Returns on the first recipe in list order whose block gives a non-null result, pairing that
     * recipe's requirements with the result. Returns null when no recipe gives one.
     */
    private fun getCraftingResult(
        recipes: List<CombinationRecipe>,
        block: (CombinationRecipe) -> RecipeResult?,
    ): CraftingResult? {
        recipes.forEach { recipe ->
            block(recipe)?.let { result ->
                return CraftingResult(
                    recipe.requirements,
                    result,
                )
            }
        }

        return null
    }
}
