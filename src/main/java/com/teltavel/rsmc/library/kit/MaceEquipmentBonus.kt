/*
 * Requires Attack at the kit's usage level and writes melee accuracy and power linear in id, plus
 * a prayer entry in the same map.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class MaceEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.ATTACK, kit.usageLevel)

        it[EquipmentStats.accuracyMelee] = (id * 6.9048 + 3.0476).toInt()
        it[EquipmentStats.powerMelee] = (id * 7.8501 + 4.4611).toInt()

        // Skills.PRAYER serves as the map key here; id 1.0 gives 0.6451+1.2863 = 1.93, stored as
        // 1.
        it[Skills.PRAYER] = (id * 0.6451 + 1.2863).toInt()
    }
}
