package com.teltavel.rsmc.magic.spell

import com.teltavel.rsmc.plugins.api.script.BaseScript
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level

data class SpellContext(val caster: LivingEntity, val world: Level)

/**
 * Hooks of a spell; each returns false when it did nothing.
 */
interface SpellScript : BaseScript {
    fun onSpellCast(context: SpellContext): Boolean = true

    fun onImpactEntity(context: SpellContext, target: Entity): Boolean = true
}
