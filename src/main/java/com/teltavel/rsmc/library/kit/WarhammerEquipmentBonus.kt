/*
 * Requires Attack at the kit's usage level and writes melee accuracy and power linear in id, plus
 * a fixed ranged defence penalty of 1.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class WarhammerEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.ATTACK, kit.usageLevel)

        it[EquipmentStats.accuracyMelee] = (id * 9.9065 + 4.3190).toInt()
        // Power outpaces accuracy: id 1.0 gives 22.416 and 14.2255, stored as 22 and 14.
        it[EquipmentStats.powerMelee] = (id * 12.2870 + 10.1290).toInt()
        it[EquipmentStats.defenceRanged] = -1
    }
}
