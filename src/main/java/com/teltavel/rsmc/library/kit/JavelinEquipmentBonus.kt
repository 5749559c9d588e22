/*
 * Requires Ranged at the kit's usage level and writes ranged accuracy and power, each a linear
 * function of id truncated to an integer.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class JavelinEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.RANGED, kit.usageLevel)

        it[EquipmentStats.accuracyRanged] = (id * 7.8705 + 6.7405).toInt()
        // id 2.0 gives 2*7.0791+6.0067 = 20.16, stored as 20.
        it[EquipmentStats.powerRanged] = (id * 7.0791 + 6.0067).toInt()
    }
}
