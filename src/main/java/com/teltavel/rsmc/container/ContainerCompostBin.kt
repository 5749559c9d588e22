/*
 * Compost bin menu with one input slot over the opening player's own data; each input change asks
 * the tile entity to match that player's recipe again.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityCompostBin
import com.teltavel.rsmc.library.container.ContainerLibrary
import net.minecraft.world.entity.player.Inventory

/**
 * The player's compostable slot and the compost it makes.
 */
class ContainerCompostBin(
    windowId: Int,
    inv: Inventory,
    private val tile: TileEntityCompostBin,
) : ContainerMultiInventory(ContainerLibrary.compost_bin.get(), windowId, inv, tile, tile.getInstanceData(inv.f_35978_.m_36316_().id), 1) {
    override fun inputChanged() {
        tile.updateRecipe(player)
    }
}
