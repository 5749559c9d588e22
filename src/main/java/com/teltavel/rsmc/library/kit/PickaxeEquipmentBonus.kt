/*
 * Requires Attack at the kit's usage level and writes melee accuracy, power and a fixed melee
 * defence of 1; accuracy shares the dagger's coefficients.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class PickaxeEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.ATTACK, kit.usageLevel)
        it[EquipmentStats.accuracyMelee] = (id * 5.1752 + 2.0114).toInt()
        // Power grows slowly: id 1.0 gives 5.2618, stored as 5.
        it[EquipmentStats.powerMelee] = (id * 0.5880 + 4.6738).toInt()
        it[EquipmentStats.defenceMelee] = 1
    }
}
