/*
 * Registers the three combat types in a cycle where melee beats ranged, ranged beats magic and
 * magic beats melee, and each weakness is the reverse.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.util.IterableObject

object CombatTypes : IterableObject<CombatType>() {
    /**
     * These lambdas name ranged and magic before those are set; this works only because CombatType
     * reads them lazily.
     */
    val melee: CombatType = register(CombatType(
        "melee", 1.2,
        CombatAttribute(Skills.ATTACK, EquipmentStats.accuracyMelee),
        CombatAttribute(Skills.STRENGTH, EquipmentStats.powerMelee),
        CombatAttribute(Skills.DEFENCE, EquipmentStats.defenceMelee),
        { ranged },
        { magic }
    ))

    /**
     * Accuracy and power share Ranged, so experience splits between Ranged and Defence.
     */
    val ranged: CombatType = register(CombatType(
        "ranged", 1.2,
        CombatAttribute(Skills.RANGED, EquipmentStats.accuracyRanged),
        CombatAttribute(Skills.RANGED, EquipmentStats.powerRanged),
        CombatAttribute(Skills.DEFENCE, EquipmentStats.defenceRanged),
        { magic },
        { melee }
    ))

    val magic: CombatType = register(CombatTypeMagic(
        "magic", 0.6,
        CombatAttribute(Skills.MAGIC, EquipmentStats.accuracyMagic),
        CombatAttribute(Skills.MAGIC, EquipmentStats.powerMagic),
        CombatAttribute(Skills.DEFENCE, EquipmentStats.defenceMagic),
        { melee },
        { ranged }
    ))
}
