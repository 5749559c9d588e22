package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable
import net.minecraft.world.entity.player.Inventory

/**
 * The player's jewelry, primary rune and secondary rune slots, and the charm they make.
 */
class ContainerCharmingTable(
	windowId: Int,
	inv: Inventory,
	private val tile: TileEntityCharmingTable,
) : ContainerMultiInventory(windowId, inv, tile, tile.getInstanceData(inv.f_35978_.m_36316_().id), 3) {
	/**
	 * New inputs are matched again with the charm already selected.
	 */
	override fun inputChanged() {
		tile.updateRecipe(player, tile.getSelectedCharm(player.m_36316_().id))
	}
}
