/*
 * Requires Attack at the kit's usage level, writes melee accuracy and power linear in id, and
 * gives fixed magic accuracy and defence bonuses of 1.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class HatchetEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.ATTACK, kit.usageLevel)

        // The small offset means id 0.0 yields 0 accuracy, and id 1.0 yields 4.
        it[EquipmentStats.accuracyMelee] = (id * 4.5395 + 0.2055).toInt()
        it[EquipmentStats.powerMelee] = (id * 5.7434 + 1.7075).toInt()
        it[EquipmentStats.accuracyMagic] = 1
        it[EquipmentStats.defenceMagic] = 1
    }
}
