/*
 * Requires Attack at the kit's usage level and writes melee accuracy and power linear in id, with
 * melee defence fixed at 1 whatever the id.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class DaggerEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.ATTACK, kit.usageLevel)
        it[EquipmentStats.accuracyMelee] = (id * 5.1752 + 2.0114).toInt()
        it[EquipmentStats.defenceMelee] = 1
        // id 2.0 gives 2*5.8463+4.8689 = 16.56, stored as 16.
        it[EquipmentStats.powerMelee] = (id * 5.8463 + 4.8689).toInt()
    }
}
