/*
 * Extension properties that resolve an item's EquipmentDetail and read combat data from it. A
 * plain Item is looked up in EquipmentDetails by its registry name. A stack tries its equipmentKey
 * string first, then the item as an EquipmentDetailProvider, then the item's own lookup. The other
 * properties chain off equipmentDetails, so any null there yields null.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetail
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetailProvider
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import com.teltavel.rsmc.util.getStringOrNull
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * registryName!! throws when the item has no registry name.
 */
val Item.equipmentDetails: EquipmentDetail? get() = EquipmentDetails[registryName!!.toString()]
val Item.combatType: CombatType? get() = equipmentDetails?.combatType
val Item.weaponDetails: WeaponDetails? get() = equipmentDetails?.weaponDetails

val ItemStack.equipmentDetails: EquipmentDetail? get() {
    val key = m_41783_()?.getStringOrNull("equipmentKey")
    // A key that resolves to nothing falls through to the item-based lookups.
    if(key != null) EquipmentDetails[key]?.let { return it }

    // A provider returning null also falls back to the registry-name lookup.
    return (m_41720_() as? EquipmentDetailProvider)?.getEquipmentDetails(this) ?: m_41720_().equipmentDetails
}

val ItemStack.combatType: CombatType? get() = equipmentDetails?.combatType
val ItemStack.passiveEffect: PassiveEffect? get() = equipmentDetails?.passiveEffect
val ItemStack.weaponDetails: WeaponDetails? get() = equipmentDetails?.weaponDetails
/**
 * Null when the stack has no weapon details or its weapon has no special attack.
 */
val ItemStack.specialAttack: SpecialAttack? get() = weaponDetails?.specialAttack
