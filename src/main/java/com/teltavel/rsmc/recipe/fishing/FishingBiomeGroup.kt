package com.teltavel.rsmc.recipe.fishing

import net.minecraft.resources.ResourceLocation

/**
 * The biomes, by name, where a fish can be caught.
 */
class FishingBiomeGroup(val biomes: Set<ResourceLocation>)
