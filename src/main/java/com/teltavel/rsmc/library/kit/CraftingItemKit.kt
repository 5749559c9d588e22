package com.teltavel.rsmc.library.kit

/**
 * A precious metal that jewelry is made of; charming needs its Magic level and gives its
 * experience.
 */
class CraftingItemKit(name: String, val level: Int, val experience: Double) : ItemKit(name)
