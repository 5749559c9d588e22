/*
 * Shared helpers for the smithing recipe scripts: building a guide entry under a category, and
 * looking up progress values in either the anvil or the smelting tables. Any type other than ANVIL
 * goes to the smelting tables.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.smithing.AnvilRecipes
import com.teltavel.rsmc.recipe.smithing.SmeltingRecipes
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

object SmithingCommon {
    /**
     * Pairs the category with a one-recipe guide whose text key joins the type's key and the given
     * key, and whose icon is the first output; an empty outputs list makes first() throw.
     */
    fun getGuide(level: Int, key: String, category: String, inputs: List<ItemStack>, outputs: List<ItemStack>, size: Size, type: RecipeType): Pair<String, Guide> {
        return category to RecipeGuide.single(inputs, size, listOf(
            TranslatableComponent("guide.recipe.${type.key}.$key")
        ), TitledIcon(outputs.first()), level)
    }

    fun calcProgress(type: RecipeType, inputs: List<ItemStack>): Int {
        return if (type == RecipeType.ANVIL) AnvilRecipes.calculateProgress(inputs) else SmeltingRecipes.calculateProgress(inputs)
    }

    fun getProgress(
        type: RecipeType,
        item: Item
    ): Int {
        return if (type == RecipeType.ANVIL) AnvilRecipes.getProgressForItem(item) else SmeltingRecipes.getProgressForItem(item)
    }
}
