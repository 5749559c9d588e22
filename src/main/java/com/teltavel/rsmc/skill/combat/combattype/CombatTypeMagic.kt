/*
 * Magic variant of CombatType that overrides only damage rolling, letting the incoming hit amount
 * raise the roll's ceiling above the stat-based maximum.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import kotlin.math.max

class CombatTypeMagic(
    name: String,
    experience: Double,
    accuracy: CombatAttribute,
    power: CombatAttribute,
    defence: CombatAttribute,
    getStrength: () -> CombatType,
    getWeakness: () -> CombatType,
): CombatType(name, experience, accuracy, power, defence, getStrength, getWeakness) {

    /**
     * Magical damage use the same damage formula, except the maximum is never
     * lower than the incoming [amount].
     */
    override fun calculateDamage(details: CombatEventDetails, stats: Map<EquipmentStat, Int>, amount: Float): Float {
        if(amount <= 0.0f) return 0.0f
        // calculateMax never returns below 1, so nextInt always gets a positive bound; for
        // example, a max of 10 and an amount of 14.7 give a roll of 1 to 14.
        val maxDamage = max(calculateMax(details, stats), amount.toInt())
        return details.entity.m_21187_().nextInt(maxDamage).toFloat() + 1.0f
    }
}
