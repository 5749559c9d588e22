package com.teltavel.rsmc.event.combat

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.entity.LivingEntity

/**
 * One hit of [type] seen from [entity], against [other].
 */
data class CombatEventDetails(val entity: LivingEntity, val other: LivingEntity, val type: CombatType) {
    /** The same hit seen from the other side. */
    fun forOther() = copy(entity = other, other = entity)
}
