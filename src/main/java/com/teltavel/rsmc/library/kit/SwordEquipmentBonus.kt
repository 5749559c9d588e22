/*
 * Requires Attack at the kit's usage level and writes melee accuracy and power linear in id, with
 * melee defence fixed at 4.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class SwordEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.ATTACK, kit.usageLevel)
        // id 2.0 gives 2*8.9282+2.2240 = 20.08, stored as 20.
        it[EquipmentStats.accuracyMelee] = (id * 8.9282 + 2.2240).toInt()
        it[EquipmentStats.powerMelee] = (id * 9.5788 + 5.3740).toInt()
        it[EquipmentStats.defenceMelee] = 4
    }
}
