package com.teltavel.rsmc.magic.spell

/**
 * A spell's projectile; a friendly one is meant for allies.
 */
class SpellProjectileData(val isFriendly: Boolean) {
    class Def(val isFriendly: Boolean?) {
        val projectile: SpellProjectileData? get() = SpellProjectileData(isFriendly ?: false)
    }
}

/**
 * The sound a spell plays, by sound event name.
 */
class SpellSoundData(val name: String) {
    class Def(val name: String?) {
        val sound: SpellSoundData? get() = name?.let(::SpellSoundData)
    }
}
