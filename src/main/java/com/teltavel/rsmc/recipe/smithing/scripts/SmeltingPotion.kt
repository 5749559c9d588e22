/*
 * Defines a smelter recipe that turns one potion into an empty vial. The Provider fills in
 * defaults of 20 progress and 1.0 success rate. The single RecipeResult is built once when the
 * script is created. getResult returns that same instance every time the container holds exactly
 * one potion stack. The guide always lists the entry under the misc category at level 0, with a
 * four-dose potion as its example input.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon

import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

import org.jline.terminal.Size

class SmeltingPotion (progress: Int, successRate: Double) : RecipeScript {
    class Provider(val progress: Int?, val successRate: Double?) : BuiltinProvider<SmeltingPotion> {
        override fun getScript() = SmeltingPotion(progress ?: 20, successRate ?: 1.0)
    }

    /**
     * One result object, with its single empty-vial stack, is shared by every successful getResult
     * call.
     */
    private val result = RecipeResult(listOf(getStack(ItemLibrary.item_empty_vial.get())), progress, successRate)

    override fun getGuide(level: Int): Pair<String, Guide> = "guide.category.misc" to RecipeGuide.single(
            listOf(getStack(ItemLibrary.Potion.dose4.get())),
            Size(1, 1),
            listOf(TranslatableComponent("guide.recipe.smelter.shapeless")),
            TitledIcon(getStack(ItemLibrary.item_empty_vial.get())),
            0
    )

    /**
     * Gives null unless the container holds exactly one stack whose item is an ItemPotion; for
     * example, two potions or an empty container both give null.
     */
    override fun getResult(player: Player, container: Container) = result.takeIf { container.getItems().takeIf { it.size == 1 }?.first()?.item is ItemPotion }
}
