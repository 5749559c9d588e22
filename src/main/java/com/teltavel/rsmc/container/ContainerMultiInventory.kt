package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.MultiInventoryData
import com.teltavel.rsmc.block.tileentity.TileEntityMultiInventory
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

/**
 * Menu over one player's slots of a multi-inventory tile entity: the input slots, one output slot
 * that only shows the result, then the player's inventory. inputChanged runs whenever an input slot
 * changes.
 */
abstract class ContainerMultiInventory(
    type: MenuType<*>,
    windowId: Int,
    inv: Inventory,
    private val tile: TileEntityMultiInventory<*>,
    data: MultiInventoryData,
    inputs: Int,
) : AbstractContainerMenu(type, windowId) {
    val player: Player = inv.f_35978_

    init {
        for (i in 0 until inputs) {
            m_38897_(object : Slot(data.container, i, 44 + i * 18, 35) {
                override fun m_6654_() {
                    super.m_6654_()
                    inputChanged()
                }
            })
        }
        m_38897_(object : Slot(data.container, inputs, 134, 35) {
            override fun m_5857_(stack: ItemStack) = false
            override fun m_8010_(player: Player) = false
        })
        // Hotbar in the bottom row, the main inventory above it.
        for (i in 0 until 36) {
            m_38897_(Slot(inv, i, 8 + i % 9 * 18, if (i < 9) 142 else 84 + (i / 9 - 1) * 18))
        }
    }

    protected abstract fun inputChanged()

    /** One progress step for the player, each server tick while the menu is open. */
    fun update() = tile.update(player)

    /**
     * Open while the player is within 8 blocks of the block's centre.
     */
    override fun m_6875_(player: Player): Boolean {
        val pos = tile.m_58899_()
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0
    }
}
