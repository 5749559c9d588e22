package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import net.minecraft.world.item.ItemStack

data class RecipeResult(
    private val rawOutput: List<ItemStack>,
    val progressRequired: Int = 1,
    val successRate: Double = 1.0,
    val onComplete: () -> Number = { 1 }
) {

    // Maps rawOutput through m_41777_ on every read, so each access builds a new list.
    val output get() = rawOutput.map { it.m_41777_() }

    // Every parameter has a default, so Gson builds it through the no-argument constructor and keeps them.
    class Wrapped(
        val output: List<ItemStackDef> = emptyList(),
        val progress: Int = 1,
        val success: Double = 1.0,
    ) {
        fun getResult(): RecipeResult {
            // onComplete is not passed, so results built here always keep the default that returns
            // 1.
            return RecipeResult(output.map { it.itemStack }, progress, success)
        }
    }

}
