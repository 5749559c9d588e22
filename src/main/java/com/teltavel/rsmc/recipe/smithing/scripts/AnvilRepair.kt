/*
 * Defines an anvil recipe that repairs one item using a resource item and an optional scrap item.
 * The nested Provider turns item ids into Items and builds the script. The script supplies a guide
 * entry only when it has a category. It hands all matching and output work to
 * ArtisanRepair.getRepairResult, passing AnvilRecipes::calculateProgress as the way to compute
 * progress.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.artisan.scripts.ArtisanRepair
import com.teltavel.rsmc.recipe.smithing.AnvilRecipes
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon

import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item

import org.jline.terminal.Size

class AnvilRepair(
        private val toRepair: Item,
        private val resource: Item,
        private val scrap: Item?,
        private val successRate: Double?,
        private val category: String?
) : RecipeScript {
    class Provider(
            val toRepair: String,
            val resource: String,
            val scrap: String?,
            val successRate: Double?,
            val category: String?
    ) : BuiltinProvider<AnvilRepair> {
        /**
         * If toRepair or resource does not resolve, no script is built and null is returned; a
         * scrap id that does not resolve only leaves scrap as null.
         */
        override fun getScript(): AnvilRepair? {
            return AnvilRepair(
                getItem(toRepair) ?: return null,
                getItem(resource) ?: return null,
                scrap?.let(::getItem),
                successRate,
                category
            )
        }
    }
    /**
     * Holds two or three guide input stacks in the order item, resource, scrap; listOfNotNull
     * drops the scrap entry when there is none.
     */
    private val inputs = listOfNotNull(getStack(toRepair), getStack(resource), scrap?.let { getStack(it) })
    /**
     * Sets a guide grid three columns wide and one row high, enough for the largest input list.
     */
    private val size = Size(3, 1)

    /**
     * Returns no guide when category is null; otherwise the guide is returned paired with its
     * category key.
     */
    override fun getGuide(level: Int): Pair<String, Guide>? = category?.let { category ->
        category to RecipeGuide.single(
                inputs,
                size,
                listOf(TranslatableComponent("guide.recipe.anvil.repair")),
                TitledIcon(getStack(toRepair)),
                level,
                TranslatableComponent("guide.recipe.repair.notification")
        )
    }

    /**
     * successRate may still be null at this point, since ArtisanRepair receives it unchanged.
     */
    override fun getResult(player: Player, container: Container): RecipeResult? = ArtisanRepair.getRepairResult(container, toRepair, resource, scrap, successRate, AnvilRecipes::calculateProgress)
}
