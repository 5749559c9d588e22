/*
 * Workbench menu with ten input slots, the grid plus the auxiliary slot, and the output at slot
 * 10, all over the opening player's data.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityWorkbench
import com.teltavel.rsmc.library.container.ContainerLibrary
import net.minecraft.world.entity.player.Inventory

/**
 * The player's grid, auxiliary slot and output.
 */
class ContainerWorkbench(windowId: Int, inv: Inventory, private val tile: TileEntityWorkbench) :
    ContainerMultiInventory(ContainerLibrary.workbench.get(), windowId, inv, tile, tile.getInstanceData(inv.f_35978_.m_36316_().id), 10) {
    /**
     * Looking the player's Data up again by UUID returns the same instance whose container the
     * menu's slots use.
     */
    override fun inputChanged() = tile.getInstanceData(player.m_36316_().id).updateRecipe(player)
}
