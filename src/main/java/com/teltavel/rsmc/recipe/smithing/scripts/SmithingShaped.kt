/*
 * Shaped smithing recipe. mapInputs turns a pattern of character rows into an input list.
 * getResult returns a RecipeResult built once at construction, but only when matchesShaped finds
 * that the container fits a cols by rows grid. The Provider turns item definitions into stacks and
 * hands them to make, which fills in the defaults. The guide and the value mapping use the same
 * inputs and outputs, and the guide is drawn on the same grid.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.stacks
import com.teltavel.rsmc.recipe.mapInputs
import com.teltavel.rsmc.recipe.matchesShaped
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

/**
 * Smithing recipe that has a set shape of items.
 */
class SmithingShaped(
    private val inputs: List<ItemStack>,
    private val outputs: List<ItemStack>,
    private val result: RecipeResult,
    private val cols: Int,
    private val rows: Int,
    private val mapValues: Boolean,
    private val type: RecipeType,
    private val category: String?
) : RecipeScript {
    /**
     * When mapValues is missing it is treated as true, so value mapping is on by default.
     */
    class Provider(
        val items: Map<Char, ItemStackDef>,
        val rows: Array<String>,
        val outputs: List<ItemStackDef>,
        val type: RecipeType,
        val progress: Int?,
        val successRate: Double?,
        val mapValues: Boolean?,
        val category: String?
    ) : BuiltinProvider<SmithingShaped> {

        override fun getScript(): SmithingShaped {
            return SmithingShaped.make(items.stacks, rows, outputs.stacks, type, progress, successRate, mapValues ?: true, category)
        }
    }

    companion object {
        fun make(items: Map<Char, ItemStack>, rows: Array<String>, outputs: List<ItemStack>, type: RecipeType, progress: Int?, successRate: Double?, mapValues: Boolean, category: String?): SmithingShaped {
            // The width comes from the first row alone and the height from the number of rows, so
            // a pattern such as "AAA", " B ", " B " gives a 3 by 3 grid; an empty rows array
            // throws here.
            val cols = rows[0].length
            val inputs = mapInputs(items, rows)

            // If no progress is given, it is worked out from the inputs by the table for this
            // type; a missing success rate becomes 1.0.
            return SmithingShaped(
                inputs,
                outputs,
                RecipeResult(
                    outputs,
                    progress ?: SmithingCommon.calcProgress(type, inputs),
                    successRate ?: 1.0
                ),
                cols, rows.size, mapValues, type, category
            )
        }
    }

    /**
     * Item values go from inputs to outputs only when mapValues is set.
     */
    override fun mapItemValues() {
        if(mapValues) {
            ItemValues.doRecipeMapping(inputs, outputs)
        }
    }

    override fun getGuide(level: Int): Pair<String, Guide>? {
        return if(category != null) {
            SmithingCommon.getGuide(level,"shaped", category, inputs, outputs, Size(cols, rows), type)
        } else null
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Every match returns the same result instance, built in make.
        return if (matchesShaped(inputs, container, cols, rows)) result else null
    }
}
