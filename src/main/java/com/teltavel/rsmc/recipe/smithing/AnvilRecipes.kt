/*
 * Smithing progress table for anvils, loaded from plugin data under "anvilProgress".
 */
package com.teltavel.rsmc.recipe.smithing

/**
 * Anvil work per input item.
 */
object AnvilRecipes : SmithingProgress("anvilProgress", AnvilRecipes.Def::class) {
    class Def(progress: Int?) : SmithingProgress.Def(progress) {
        override val table get() = AnvilRecipes
    }
}
