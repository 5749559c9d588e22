/*
 * Recipe script that turns scrap items back into a resource item, leaving the container matching
 * and result to ArtisanScrapProcessing.getScrapResult, which gets the scrap item, the resource
 * item and the progress per item. The Provider turns item names into items and builds the script.
 * The guide shows the scrap as a 1x1 shapeless input with the resource as its output.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.artisan.scripts.ArtisanScrapProcessing
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import org.jline.terminal.Size

class SmithingScrapProcessing(
    private val scrapItem: Item,
    private val resourceItem: Item,
    private val progressPerItem: Int,
    private val type: RecipeType,
    private val category: String?
) : RecipeScript {
    /**
     * Two recipe types are kept: recipeType only picks the table for the default progress, while
     * type is passed to the guide.
     */
    class Provider(
        val scrapItem: String,
        val resourceItem: String,
        val recipeType: RecipeType,
        val progressPerItem: Int?,
        val type: RecipeType,
        val category: String?
    ) : BuiltinProvider<SmithingScrapProcessing> {

        override fun getScript(): SmithingScrapProcessing? {
            // If either name does not resolve to an item, no script is made.
            val scrap = getItem(scrapItem) ?: return null
            val resource = getItem(resourceItem) ?: return null
            // Without an explicit progressPerItem, the script uses half the resource's table
            // progress with integer division, so 15 becomes 7.
            return SmithingScrapProcessing(
                scrap,
                resource,
                progressPerItem ?: (SmithingCommon.getProgress(recipeType, resource) / 2),
                type,
                category
            )
        }
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        return ArtisanScrapProcessing.getScrapResult(container, scrapItem, resourceItem, progressPerItem)
    }

    override fun getGuide(level: Int): Pair<String, Guide>? {
        // A recipe with no category has no guide entry.
        return if(category != null) {
            SmithingCommon.getGuide(level, "shapeless", category, listOf(getStack(scrapItem)), listOf(
                getStack(resourceItem)
            ), Size(1, 1), type)
        } else {
            null
        }
    }
}
