/*
 * Holds one station's recipes by name and picks the first recipe that both lets the player in and
 * matches the container. It declares ItemVariants as a dependency, and it registers a builtin
 * block on ItemValues that maps item values in its recipes.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import kotlin.reflect.KClass

/**
 * The recipes of one station, by name.
 */
abstract class RecipeManager<D : PluginDef<RSMCRecipe>>(name: String, defType: KClass<D>) :
    StringValueDataManager<RSMCRecipe>(name, defType) {

    /**
     * PluginManager orders the managers by dependency, so ItemVariants loads before these recipes.
     */
    override fun getDependencies(list: List<DataManager<*>>): List<ItemVariants> = listOf(ItemVariants)

    init {
        // The block ignores its argument and maps item values in every recipe stored here at the
        // time it runs.
        ItemValues.builtin { _ ->
            this@RecipeManager.forEach { it.mapItemValues() }
        }
    }

    /**
     * The first recipe, in load order, that the player may craft and whose items match.
     */
    fun getCraftingResult(player: Player, container: Container): CraftingResult? =
        filter { it.canAccess(player) }.firstNotNullOfOrNull { recipe ->
            recipe.getResult(player, container)?.let { CraftingResult(recipe.requirements, it) }
        }
}
