/*
 * Requires Attack at the kit's usage level and writes melee accuracy and power linear in id, with
 * melee defence fixed at 1.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

/**
 * Uses the same coefficients as ScimitarEquipmentBonus, so changing one does not change the other.
 */
class LongswordEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {

    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.ATTACK, kit.usageLevel)

        it[EquipmentStats.accuracyMelee] = (id * 9.3203 + 7.2854).toInt()
        // id 1.0 gives power 9.4554+5.5050 = 14.96, truncated to 14, not rounded to 15.
        it[EquipmentStats.powerMelee] = (id * 9.4554 + 5.5050).toInt()
        it[EquipmentStats.defenceMelee] = 1
    }
}
