/*
 * Lists the recipe kinds; key holds each lowercase name, e.g. SMELTER to smelter.
 */
package com.teltavel.rsmc.recipe

enum class RecipeType {
    ARTISAN,
    SMELTER,
    ANVIL,
    COMBINE,
    CRUCIBLE;

    val key = name.lowercase()
}
