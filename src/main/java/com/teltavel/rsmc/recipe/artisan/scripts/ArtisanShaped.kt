/*
 * Defines a shaped artisan recipe in which character keys in the row pattern map to input stacks.
 * A match needs the container's slot 9 to hold the auxiliary item and the grid contents to pass
 * the shaped check. The nested Provider turns nullable definition fields into a script, filling in
 * defaults for missing ones. The script then answers match checks, guide requests and optional
 * item-value mapping from state fixed at construction.
 */
package com.teltavel.rsmc.recipe.artisan.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.item
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.stacks
import com.teltavel.rsmc.recipe.mapInputs
import com.teltavel.rsmc.recipe.matchesShaped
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

class ArtisanShaped(
    items: Map<Char, ItemStack>,
    rows: Array<String>,
    private val outputs: List<ItemStack>,
    private val auxiliaryItem: Item,
    progress: Int,
    successRate: Double,
    private val type: String,
    private val mapValues: Boolean,
    private val category: String?
) : RecipeScript {

    /**
     * Width comes from the first row's length and height from the row count, so rows must not be
     * empty; for example, rows "AB", "CD" and "EF" give 2 columns by 3 rows.
     */
    private val size = Size(rows[0].length, rows.size)
    private val inputs = mapInputs(items, rows)

    /**
     * Built once, so every successful getResult call returns this same instance.
     */
    private val result = RecipeResult(outputs, progress, successRate)

    override fun mapItemValues() {
        if (mapValues) {
            ItemValues.doRecipeMapping(inputs, outputs)
        }
    }

    /**
     * With no category this returns null and the recipe gets no guide entry. Otherwise the guide
     * is headed by the first output, and first() throws if outputs is empty.
     */
    override fun getGuide(level: Int): Pair<String, Guide>? {
        return this.category?.let {
            it to RecipeGuide.single(
                inputs = inputs,
                size = size,
                description = listOf(
                    TranslatableComponent("guide.recipe.${type}.shaped"),
                ),
                header = TitledIcon(outputs.first()),
                level = level
            )
        }
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Slot 9 holds the auxiliary item
        if (!container.m_8020_(9).m_150930_(auxiliaryItem)) return null
        // Reached only after the auxiliary slot passes, and uses the column and row counts derived
        // from the pattern.
        if (!matchesShaped(inputs, container, size.columns, size.rows)) return null
        return result
    }

    class Provider(
        val items: Map<Char, ItemStackDef>,
        val rows: Array<String>,
        val output: List<ItemStackDef>,
        val auxiliaryItem: String?,
        val progress: Int?,
        val successRate: Double?,
        val type: String?,
        val mapValues: Boolean?,
        val category: String?
    ) : BuiltinProvider<ArtisanShaped> {
        /**
         * Missing fields fall back to progress 80, success rate 1.0, type "artisan" and value
         * mapping on, while category stays null.
         */
        override fun getScript() = ArtisanShaped(
            items = items.stacks,
            rows = rows,
            outputs = output.stacks,
            auxiliaryItem = auxiliaryItem?.item ?: Items.f_41852_,
            progress = progress ?: 80,
            successRate = successRate ?: 1.0,
            type = type ?: "artisan",
            mapValues = mapValues ?: true,
            category = category
        )
    }
}
