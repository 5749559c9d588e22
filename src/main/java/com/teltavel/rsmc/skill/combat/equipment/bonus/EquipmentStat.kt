package com.teltavel.rsmc.skill.combat.equipment.bonus

import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.NamedObject

/**
 * A stat that equipment adds to; toString gives its name.
 */
interface EquipmentStat : NamedObject

/**
 * A stat that is not a skill; EquipmentStats holds them all.
 */
class NonSkillEquipmentBonus(override val name: String, val index: Int) : EquipmentStat {
    override fun toString() = name
}

/**
 * Finds a stat by name among EquipmentStats and then Skills.
 */
fun getEquipmentStat(name: String): EquipmentStat? = EquipmentStats[name] ?: Skills[name]
