/*
 * Requires Ranged at the kit's usage level and writes ranged accuracy and power into the map, both
 * rising linearly with id.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class DartEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.RANGED, kit.usageLevel)
        it[EquipmentStats.accuracyRanged] = (id * 4.0720 + 4.8006).toInt()
        // With id 1.0, power is 4.4759+3.2126 = 7.69, truncated to 7.
        it[EquipmentStats.powerRanged] = (id * 4.4759 + 3.2126).toInt()
    }
}
