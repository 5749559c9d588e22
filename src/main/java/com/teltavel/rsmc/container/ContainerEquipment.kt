/*
 * Menu that puts the mod's top-level equipment slots in a column above the player's 36 inventory
 * slots. Each equipment slot defers its item check and stack limit to its RSMCEquipmentSlot entry.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.container.ContainerLibrary
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

/**
 * The player's slots of the mod (without a vanilla parent), then the inventory.
 */
class ContainerEquipment(windowId: Int, inv: Inventory) : AbstractContainerMenu(ContainerLibrary.equipment.get(), windowId) {
    init {
        RSMCEquipmentSlot.entries.filter { it.parent == null }.forEach { slot ->
            m_38897_(object : Slot(inv.f_35978_.rsmc.equipment.inventory, slot.index, 80, 8 + slot.index * 18) {
                override fun m_5857_(stack: ItemStack) = slot.isValid(stack)
                override fun m_6641_() = slot.maxCount
            })
        }
        // Indices 0-8 are the hotbar at y 142, and 9-35 fill three rows from y 84; for example, i
        // = 20 sits at x 8 + 2*18 = 44, y 84 + 18 = 102.
        for (i in 0 until 36) m_38897_(Slot(inv, i, 8 + i % 9 * 18, if (i < 9) 142 else 84 + (i / 9 - 1) * 18))
    }

    /**
     * Stays open wherever the player is, with no distance check.
     */
    override fun m_6875_(player: Player) = true
}
