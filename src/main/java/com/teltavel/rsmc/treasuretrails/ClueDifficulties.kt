/*
 * Registers five clue tiers, each with a scroll tint. They iterate from easy to master, and their
 * names are the lookup keys.
 */
package com.teltavel.rsmc.treasuretrails

import com.teltavel.rsmc.util.IterableObject
import com.teltavel.rsmc.util.NamedObject

/**
 * A clue scroll tier; color tints the scroll.
 */
class ClueDifficulty(override val name: String, val color: Int) : NamedObject

object ClueDifficulties : IterableObject<ClueDifficulty>() {
    val easy = register(ClueDifficulty("easy", 0x3CA03C))
    val medium = register(ClueDifficulty("medium", 0x3C78C8))
    val hard = register(ClueDifficulty("hard", 0x8C3CB4))
    val elite = register(ClueDifficulty("elite", 0xC8A028))
    val master = register(ClueDifficulty("master", 0xB43232))
}
