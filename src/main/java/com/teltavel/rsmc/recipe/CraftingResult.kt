/*
 * Finishes a crafting action by consuming the inputs and rolling against the success rate. On
 * success it applies the skill requirements with the count from onComplete and adds the outputs to
 * the player's inventory.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

data class CraftingResult(
    val requirements: SkillRequirements,
    val recipeResult: RecipeResult,
) {
    /**
     * Uses the inputs once (unless onComplete did); on success gives the outputs and experience.
     */
    fun complete(player: Player, inputs: List<ItemStack>) {
        // These counts are a snapshot. If onComplete changes any input's m_41613_, the single
        // shrink below is skipped so the inputs are not consumed twice.
        val counts = inputs.map { it.m_41613_() }
        val count = recipeResult.onComplete()
        if (inputs.map { it.m_41613_() } == counts) inputs.forEach { it.m_41774_(1) }
        // nextDouble is in [0, 1). With a successRate of 0.75, rolls of 0.75 or above fail, which
        // happens about 25% of the time. A rate of 1.0 or more always succeeds.
        if (player.m_21187_().nextDouble() >= recipeResult.successRate) return
        requirements.applyAll(player, count)
        recipeResult.output.forEach(PlayerInventoryManager(player)::addItem)
    }
}
