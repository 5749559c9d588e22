/*
 * Reverses set assembly by turning a container that holds exactly one set item back into that
 * set's member items. getResult reads the string "setName" from the stack's m_41783_ tag and looks
 * that name up in ItemSets. It returns a copy of the set's item list, with progress defaulting to
 * 80.
 */
package com.teltavel.rsmc.recipe.artisan.scripts

import com.teltavel.rsmc.item.plugin.sets.ItemSets
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.getItems
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

class ArtisanItemSetDismantle(
    private val progress: Int?,
): RecipeScript {
    override fun getResult(
        player: Player,
        container: Container
    ): RecipeResult? {
        // singleOrNull makes an empty container, or one with several stacks, yield null.
        val setItem = container.getItems().singleOrNull() ?: return null

        if (setItem.m_41720_() != ItemLibrary.item_item_set.get()) return null

        // A stack without a tag yields null here, before any lookup.
        val setName = setItem.m_41783_()?.m_128461_("setName") ?: return null
        // An unknown set name also gives no result.
        val itemSet = ItemSets[setName] ?: return null

        val resultProgress = progress ?: 80

        return RecipeResult(
            itemSet.items.toList(),
            resultProgress
        )
    }

    class Provider(
        val progress: Int?
    ): BuiltinProvider<ArtisanItemSetDismantle> {
        override fun getScript(): ArtisanItemSetDismantle = ArtisanItemSetDismantle(
            progress,
        )
    }
}
