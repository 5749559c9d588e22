/*
 * Keeps a potion ingredient under each item, read from "ingredients" definitions or added in code.
 */
package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.item.Item

object Ingredients: ItemValueDataManager<PotionIngredient>("ingredients", PotionIngredient.Def::class) {
    fun add(item: Item, color: Int, effect: String) {
        set(item, PotionIngredient(item, color, defaultRequirements, effect))
    }

    /**
     * Every ingredient created through add shares this one requirements object, built with
     * herblore arguments 0 and 50.0.
     */
    private val defaultRequirements = SkillRequirements().require(Skills.HERBLORE, 0, 50.0)
}
