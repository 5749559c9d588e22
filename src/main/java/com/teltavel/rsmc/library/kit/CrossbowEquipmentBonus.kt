/*
 * Requires Ranged at the kit's usage level and writes only ranged accuracy; no power entry is set
 * here.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class CrossbowEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.RANGED, kit.usageLevel)
        // id 1.0 gives 10.4850+21.5030 = 31.99, truncated to 31.
        it[EquipmentStats.accuracyRanged] = (id * 10.4850 + 21.5030).toInt()
    }
}
