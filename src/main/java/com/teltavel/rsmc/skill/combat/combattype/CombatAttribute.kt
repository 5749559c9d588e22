package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat

/**
 * Data class holding some basic attributes such as [SkillBase] for calculation details
 * and [EquipmentStat] which defines the basic of equipment bonus used.
 */
data class CombatAttribute(val skill: SkillBase, val stat: EquipmentStat)
