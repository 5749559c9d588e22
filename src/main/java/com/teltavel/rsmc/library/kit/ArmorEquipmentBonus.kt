/*
 * Writes armor stats into the caller's map: the kit's usage level becomes the Defence requirement,
 * melee values rise linearly with id, and magic and ranged get fixed penalties.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

class ArmorEquipmentBonus(val kit: MetalItemKit, val id: Double) :
    (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit {
    override fun invoke(builder: EquipmentDetails.Builder, it: MutableMap<EquipmentStat, Int>) {
        builder.level(Skills.DEFENCE, kit.usageLevel)

        // toInt truncates, so id 2.0 gives 2*3.4921+3.2540 = 10.24, which is stored as 10; melee
        // defence uses the same line.
        it[EquipmentStats.accuracyMelee] = (id * 3.4921 + 3.2540).toInt()
        it[EquipmentStats.defenceMelee] = (id * 3.4921 + 3.2540).toInt()
        it[EquipmentStats.powerMelee] = (id * 1.0349 + 0.4776).toInt()
        it[EquipmentStats.accuracyMagic] = -3
        it[EquipmentStats.accuracyRanged] = -2
        it[EquipmentStats.defenceMagic] = -3
        it[EquipmentStats.defenceRanged] = -2
    }
}
