/*
 * Defines the equipment slots the mod tracks. Each slot pairs a numeric index, an empty-slot icon
 * texture, a stack limit, an optional vanilla EquipmentSlot parent, an item predicate and an
 * optional callback that takes a HumanoidModel. The first five entries have no parent and use the
 * mod's own icons. FEET through SHIELD map onto vanilla slots and vanilla icons.
 */
package com.teltavel.rsmc.data

import net.minecraft.client.model.HumanoidModel
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack

enum class RSMCEquipmentSlot(
    val index: Int,
    val texture: String,
    val maxCount: Int,
    val parent: EquipmentSlot?,
    val isValid: (ItemStack) -> Boolean,
    val showModel: ((HumanoidModel<*>) -> (Unit))?,
){
    CAPE (index = 0, "rsmc:item/item_empty_armor_slot_cape", maxCount = 1, parent = null, isWearableEquipmentSlot(false, true), null),
    GLOVES (index = 1, "rsmc:item/item_empty_armor_slot_gloves", maxCount = 1, parent = null, isWearableEquipmentSlot(false, true), showGlovesModel),
    NECK (index = 2, "rsmc:item/item_empty_armor_slot_neck", maxCount = 1, parent = null, isWearableEquipmentSlot(false, true), showNeckModel),
    HAND (index = 3, "rsmc:item/item_empty_armor_slot_hand", maxCount = 1, parent = null, isWearableEquipmentSlot(false, true), showHandModel),
    /**
     * AMMO and SHIELD are the only entries whose maxCount allows a stack of 64; every other slot
     * holds one item.
     */
    AMMO (index = 4, "rsmc:item/item_empty_armor_slot_ammo", maxCount = 64, parent = null, isWearableEquipmentSlot(false, true), null),
    FEET (index = 36, "item/empty_armor_slot_boots", maxCount = 1, parent = EquipmentSlot.FEET, isWearableEquipmentSlot(true, false), showFeetModel),
    LEGS (index = 37, "item/empty_armor_slot_leggings", maxCount = 1, parent = EquipmentSlot.LEGS, isWearableEquipmentSlot(true, false), showLegsModel),
    CHEST (index = 38, "item/empty_armor_slot_chestplate", maxCount = 1, parent = EquipmentSlot.CHEST, isWearableEquipmentSlot(true, false), showChestModel),
    HEAD (index = 39, "item/empty_armor_slot_helmet", maxCount = 1, parent = EquipmentSlot.HEAD, isWearableEquipmentSlot(true, false), showHeadModel),
    SHIELD(index = 40, "item/empty_armor_slot_shield", maxCount = 64, parent = EquipmentSlot.OFFHAND, isWearableEquipmentSlot(true, true), null);

    companion object {
        /**
         * Holds every entry except SHIELD, in declaration order: the nine slots from CAPE through
         * HEAD.
         */
        val minusShield = entries.filter { it != SHIELD }
    }
}
