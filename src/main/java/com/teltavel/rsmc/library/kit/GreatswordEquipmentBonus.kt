/*
 * Requires Attack at the kit's usage level and writes melee accuracy and power linear in id, plus
 * fixed magic accuracy and ranged defence penalties.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class GreatswordEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.ATTACK, kit.usageLevel)
        it[EquipmentStats.accuracyMelee] = (id * 12.1690 + 7.0000).toInt()
        // id 1.0 gives power 13.4260+10.8910 = 24.32, stored as 24, while accuracy is 19.
        it[EquipmentStats.powerMelee] = (id * 13.4260 + 10.8910).toInt()
        it[EquipmentStats.accuracyMagic] = -4
        it[EquipmentStats.defenceRanged] = -1
    }
}
