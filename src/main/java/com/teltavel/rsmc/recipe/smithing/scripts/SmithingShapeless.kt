/*
 * Shapeless smithing recipe. getResult returns a fixed RecipeResult when matchesShapeless finds
 * the inputs in the container, in any arrangement. The Provider turns item definitions into
 * stacks, and make fills in the default progress, success rate and mapping flag. Since there is no
 * real shape, the guide grid is worked out from the input count when the recipe is built, and
 * getGuide, mapItemValues and getResult all use the same input list.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.stacks
import com.teltavel.rsmc.recipe.matchesShapeless
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Smithing recipe without a set shape.
 */
class SmithingShapeless(
    private val inputs: List<ItemStack>,
    private val outputs: List<ItemStack>,
    private val result: RecipeResult,
    private val mapValues: Boolean,
    private val type: RecipeType,
    private val category: String?
) : RecipeScript {
    class Provider(
        val inputs: List<ItemStackDef>,
        val outputs: List<ItemStackDef>,
        val type: RecipeType,
        val progress: Int?,
        val successRate: Double?,
        val mapValues: Boolean?,
        val category: String?
    ) : BuiltinProvider<SmithingShapeless> {

        /**
         * When mapValues is missing it is treated as true, the same as in the shaped recipe.
         */
        override fun getScript(): SmithingShapeless {
            return SmithingShapeless.make(inputs.stacks, outputs.stacks, type, progress,successRate, mapValues ?: true, category)
        }
    }

    // Guide grid size: a roughly square layout fitting all inputs
    private val size: Size
    /**
     * The grid gets ceil(sqrt(n)) columns and only as many rows as it needs. For 5 inputs that is
     * 3 columns and ceil(5/3) = 2 rows; for 4 inputs it is 2 by 2. With no inputs, 0/0 gives NaN,
     * and NaN.toInt() is 0, so the size is 0 by 0.
     */
    init {
        val cols = ceil(sqrt(inputs.size.toDouble())).toInt()
        val rows = ceil(inputs.size.toDouble() / cols).toInt()

        size = Size(cols, rows)
    }

    companion object {
        fun make(
            inputs: List<ItemStack>,
            outputs: List<ItemStack>,
            type: RecipeType,
            progress: Int?,
            successRate: Double?,
            mapValues: Boolean,
            category: String?
        ): SmithingShapeless {
            // Progress defaults to the table value for the inputs under this type, and success
            // rate to 1.0, just as in the shaped recipe.
            return SmithingShapeless(
                inputs,
                outputs,
                RecipeResult(
                    outputs,
                    progress ?: SmithingCommon.calcProgress(type, inputs),
                    successRate ?: 1.0
                ),
                mapValues, type, category
            )
        }
    }

    /**
     * Value mapping from inputs to outputs runs only when mapValues is set.
     */
    override fun mapItemValues() {
        if(mapValues) {
            ItemValues.doRecipeMapping(inputs, outputs)
        }
    }

    override fun getGuide(level: Int): Pair<String, Guide>? {
        return if(category != null) {
            SmithingCommon.getGuide(level,"shapeless", category, inputs, outputs, size, type)
        } else null
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // A match returns the result built in make, the same instance each time.
        return if (matchesShapeless(inputs, container)) result else null
    }
}
