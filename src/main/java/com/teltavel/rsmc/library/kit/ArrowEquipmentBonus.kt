/*
 * Sets a Ranged level requirement from the kit and writes ranged accuracy and power, each linear
 * in id, into the given map.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class ArrowEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {


    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.RANGED, kit.usageLevel)
        // With id 3.0, accuracy is 3*2.5012+3.6851 = 11.19, truncated to 11.
        it[EquipmentStats.accuracyRanged] = (id * 2.5012 + 3.6851).toInt()
        it[EquipmentStats.powerRanged] = (id * 2.9365 + 2.0317).toInt()
    }
}
