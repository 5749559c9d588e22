/*
 * Declares a single RecipeManager object for RSMCRecipe.ArtisanDef entries, named artisanRecipes.
 */
package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.recipe.RSMCRecipe
import com.teltavel.rsmc.recipe.RecipeManager

object ArtisanRecipes: RecipeManager<RSMCRecipe.ArtisanDef>("artisanRecipes", RSMCRecipe.ArtisanDef::class)
