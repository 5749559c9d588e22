package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.skill.SkillRequirements

/**
 * Pairs a recipe's result with the skill requirements for crafting it.
 */
data class CraftingResult(
    val requirements: SkillRequirements,
    val recipeResult: RecipeResult,
)
