package com.teltavel.rsmc.skill.combat.equipment.detail

import net.minecraft.world.item.ItemStack

/**
 * Implemented by items whose equipment details depend on the stack.
 */
interface EquipmentDetailProvider {
    fun getEquipmentDetails(stack: ItemStack): EquipmentDetail?
}
