/*
 * Converts stacks of one scrap item into resource items at 100 units each, and returns the
 * leftover units as scrap. getResult first checks slot 9, then delegates to getScrapResult in the
 * companion. The result carries a callback that sets m_41764_ to 0 on every input stack and
 * returns the produced amount. getGuide builds a one-cell shapeless guide only when a category is
 * set. Provider resolves both item ids with getItem and defaults progressPerItem to 20 and type to
 * ARTISAN.
 */
package com.teltavel.rsmc.recipe.artisan.scripts

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

class ArtisanScrapProcessing(
    private val scrapItem: Item,
    private val resourceItem: Item,
    private val progressPerItem: Int,
    private val type: RecipeType,
    private val category: String?
): RecipeScript {
    companion object {
        fun getScrapResult(container: Container, scrapItem: Item, resourceItem: Item, progressPerItem: Int): RecipeResult? {
            val inputItems = container.getItems()
            // Any stack of another item rejects the whole input. An empty container passes this
            // check but then fails at amount == 0.
            if (inputItems.any { it.m_41720_() != scrapItem }) return null
            // Every 100 scrap units make one resource item; the remainder is given back as scrap
            val amount = inputItems.sumOf { it.m_41613_() } / 100
            // For example, a total of 99 units gives amount 0, so there is no result.
            if (amount == 0) return null
            // For example, a total of 250 units gives amount 2 and remainder 50. With the default
            // 20 progress per item, that is 40 progress.
            val remainder = inputItems.sumOf { it.m_41613_() } % 100
            val resultItems = mutableListOf<ItemStack>()
            resultItems.addAll(getStacks(resourceItem, amount))
            if(remainder > 0) resultItems.add(stack(scrapItem, remainder))
            return RecipeResult(
                resultItems,
                amount * progressPerItem
            ) {
                // This callback clears every input stack with m_41764_(0) and then returns amount.
                inputItems.forEach { it.m_41764_(0) }
                amount
            }
        }
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // The script returns null unless m_41619_ holds for slot 9.
        if (!container.m_8020_(9).m_41619_()) return null
        return getScrapResult(container, scrapItem, resourceItem, progressPerItem)
    }

    override fun getGuide(level: Int): Pair<String, Guide>? {
        // A null category means the recipe has no guide entry.
        return category?.let {
            it to RecipeGuide.single(
                listOf(getStack(scrapItem)),
                Size(1, 1),
                listOf(TranslatableComponent("guide.recipe.${type.key}.shapeless")),
                TitledIcon(getStack(resourceItem)),
                level
            )
        }
    }

    class Provider(
        val scrapItem: String,
        val resourceItem: String,
        val progressPerItem: Int?,
        val type: RecipeType?,
        val category: String?
    ): BuiltinProvider<ArtisanScrapProcessing> {
        override fun getScript(): ArtisanScrapProcessing? {
            // If either id fails to resolve, no script is created.
            val scrapItem = getItem(scrapItem) ?: return null
            val resourceItem = getItem(resourceItem) ?: return null
            val progressPerItem = progressPerItem ?: 20
            val type = type ?: RecipeType.ARTISAN
            return ArtisanScrapProcessing(
                scrapItem,
                resourceItem,
                progressPerItem,
                type,
                category
            )
        }
    }
}
