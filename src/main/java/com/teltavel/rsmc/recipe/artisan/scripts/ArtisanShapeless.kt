/*
 * Defines a shapeless artisan recipe built from a flat list of input stacks, with slot 9 of the
 * container required to hold the auxiliary item. The Provider fills in defaults for missing
 * definition fields. The script builds a near-square grid size for the guide display and one
 * shared result at construction. It then uses them for matching, guide building and optional
 * item-value mapping.
 */
package com.teltavel.rsmc.recipe.artisan.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.item
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.stacks
import com.teltavel.rsmc.recipe.matchesShapeless
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.jline.terminal.Size
import kotlin.math.ceil
import kotlin.math.sqrt

class ArtisanShapeless(
    private val input: List<ItemStack>,
    private val output: List<ItemStack>,
    private val auxiliaryItem: Item,
    progress: Int,
    successRate: Double,
    private val mapValues: Boolean,
    private val type: String,
    private val category: String?
) : RecipeScript {

    /**
     * Lays the inputs out in a near-square guide grid. Columns are the ceiling of the square root
     * of the input count, and rows are the ceiling of the count divided by columns; for example, 5
     * inputs give 3 columns and 2 rows, and 9 inputs give 3 by 3.
     */
    private val size = kotlin.run {
        val cols = ceil(sqrt(input.size.toDouble())).toInt()
        val rows = ceil(input.size.toDouble() / cols).toInt()
        Size(cols, rows)
    }

    /**
     * Shared by every successful match, because getResult returns this instance rather than a new
     * one.
     */
    private val result = RecipeResult(output, progress, successRate)
    override fun mapItemValues() {
        if (mapValues) {
            ItemValues.doRecipeMapping(input, output)
        }
    }

    override fun getGuide(level: Int): Pair<String, Guide>? {
        // Without a category no guide is produced; otherwise the description key uses the
        // configured type with the shapeless suffix, and output.first() throws if output is empty.
        return this.category?.let {
            it to RecipeGuide.single(
                inputs = input,
                size = size,
                description = listOf(
                    TranslatableComponent("guide.recipe.${type}.shapeless"),
                ),
                header = TitledIcon(output.first()),
                level = level
            )
        }
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Slot 9 holds the auxiliary item
        if (!container.m_8020_(9).m_150930_(auxiliaryItem)) return null
        // Runs only after the slot 9 check, so a wrong auxiliary item rejects before the inputs
        // are compared.
        if (!matchesShapeless(input, container)) return null
        return result
    }

    class Provider(
        val inputs: List<ItemStackDef>,
        val outputs: List<ItemStackDef>,
        val auxiliaryItem: String?,
        val progress: Int?,
        val successRate: Double?,
        val mapValues: Boolean?,
        val type: String?,
        val category: String?
    ) : BuiltinProvider<ArtisanShapeless> {
        /**
         * Missing fields default to progress 80, success rate 1.0, value mapping on and type
         * "artisan".
         */
        override fun getScript() = ArtisanShapeless(
            input = inputs.stacks,
            output = outputs.stacks,
            auxiliaryItem = auxiliaryItem?.item ?: Items.f_41852_,
            progress = progress ?: 80,
            successRate = successRate ?: 1.0,
            mapValues = mapValues ?: true,
            type = type ?: "artisan",
            category = category
        )
    }

}
