/*
 * Defines a recipe that yields the trimmed stack from the untrimmed one. It applies only when the
 * player has at least two skills at level 100 or higher and the container holds exactly one stack,
 * which must compare equal to the untrimmed stack. The Provider passes its definitions straight
 * through.
 */
package com.teltavel.rsmc.recipe.artisan.scripts

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.getItems
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class ArtisanSkillCapeTrim(
    private val untrimmed: ItemStack,
    trimmed: ItemStack,
    progress: Int?,
) : RecipeScript {

    /**
     * When no progress is given it defaults to 200, and only the trimmed stack is listed as
     * output.
     */
    private val result = RecipeResult(listOf(trimmed), progress ?: 200)

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // For example, skill levels 100, 99 and 120 count as 2, which passes the check below.
        val masters = getRsmc(player).skills.count {
            it.currentLevel >= 100
        }

        if (masters >= 2) {
            // Any count other than exactly one stack gives null, so extra items in the container
            // block the trim.
            val stacks = container.getItems().takeIf { it.size == 1 }
            val input = stacks?.first()
            if (input != null && ItemStack.m_150942_(input, untrimmed)) {
                return result
            }
        }
        return null
    }


    class Provider(
        val untrimmed: ItemStackDef,
        val trimmed: ItemStackDef,
        val progress: Int?
    ) : BuiltinProvider<ArtisanSkillCapeTrim> {
        override fun getScript() = ArtisanSkillCapeTrim(
            untrimmed = untrimmed.itemStack,
            trimmed = trimmed.itemStack,
            progress = progress
        )
    }
}
