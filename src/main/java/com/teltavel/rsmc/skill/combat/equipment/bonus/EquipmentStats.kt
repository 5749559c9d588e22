/*
 * Defines nine combat equipment bonuses and registers each one through register when the object
 * initialises. It then groups those same instances two ways: by kind (accuracy, defence, power)
 * and by style (melee, ranged, magic).
 */
package com.teltavel.rsmc.skill.combat.equipment.bonus

import com.teltavel.rsmc.util.IterableObject

object EquipmentStats : IterableObject<EquipmentStat>() {

    /**
     * Indices run from -9 to -1 in declaration order, so each stat gets a distinct one.
     */
    val accuracyMelee: EquipmentStat = bonus("accuracyMelee", -9)
    val accuracyRanged: EquipmentStat = bonus("accuracyRanged", -8)
    val accuracyMagic: EquipmentStat = bonus("accuracyMagic", -7)
    val accuracy = listOf(accuracyMelee, accuracyRanged, accuracyMagic)

    val defenceMelee: EquipmentStat = bonus("defenceMelee", -6)
    val defenceRanged: EquipmentStat = bonus("defenceRanged", -5)
    val defenceMagic: EquipmentStat = bonus("defenceMagic", -4)
    val defence = listOf(defenceMelee, defenceRanged, defenceMagic)

    val powerMelee: EquipmentStat = bonus("powerMelee", -3)
    val powerRanged: EquipmentStat = bonus("powerRanged", -2)
    val powerMagic: EquipmentStat = bonus("powerMagic", -1)
    val power = listOf(powerMelee, powerRanged, powerMagic)

    val melee = listOf(accuracyMelee, powerMelee, defenceMelee)
    val ranged = listOf(accuracyRanged, powerRanged, defenceRanged)
    val magic = listOf(accuracyMagic, powerMagic, defenceMagic)

    /**
     * Each property holds whatever register hands back for the new bonus.
     */
    private fun bonus(key: String, index: Int): EquipmentStat =
        register(NonSkillEquipmentBonus(key, index))
}
