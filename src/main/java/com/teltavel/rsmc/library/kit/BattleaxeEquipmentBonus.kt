/*
 * Gates the item on Strength at the kit's usage level and writes melee accuracy and power, linear
 * in id, plus a fixed magic accuracy penalty.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class BattleaxeEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.STRENGTH, kit.usageLevel)

        // Accuracy has no offset, so id 0.0 yields 0 and id 1.0 yields 12.
        it[EquipmentStats.accuracyMelee] = (id * 12.9160 + 0.0000).toInt()
        it[EquipmentStats.powerMelee] = (id * 12.4690 + 8.1269).toInt()
        it[EquipmentStats.accuracyMagic] = -4
    }
}
