package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

/**
 * Armour stats of one tier, shared out over the five slots. Every piece defends against all three
 * combat types; the armour's own type also gains accuracy and power. Tier 7 gives a chestplate 98
 * defence, 19 accuracy and 9 power.
 */
class StatHelper(private val tier: Double, private val combatType: CombatType) {
    val fullHelmStats = getStats(0.15)
    val chestStats = getStats(0.35)
    val legsStats = getStats(0.3)
    val bootStats = getStats(0.1)
    val gloveStats = getStats(0.1)

    private fun getStats(share: Double): Map<EquipmentStat, Int> =
        EquipmentStats.defence.associateWith { (tier * 40 * share).toInt() } + mapOf(
            combatType.accuracy.stat to (tier * 8 * share).toInt(),
            combatType.power.stat to (tier * 4 * share).toInt(),
        )
}
