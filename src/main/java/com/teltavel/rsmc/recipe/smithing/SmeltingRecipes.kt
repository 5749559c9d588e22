/*
 * Smithing progress table for smelters, loaded from plugin data under "smeltingProgress".
 */
package com.teltavel.rsmc.recipe.smithing

/**
 * Smelter work per input item.
 */
object SmeltingRecipes : SmithingProgress("smeltingProgress", SmeltingRecipes.Def::class) {
    class Def(progress: Int?) : SmithingProgress.Def(progress) {
        override val table get() = SmeltingRecipes
    }
}
