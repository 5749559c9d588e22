package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable
import com.teltavel.rsmc.library.container.ContainerLibrary
import com.teltavel.rsmc.magic.charm.Charms
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player

/**
 * The player's jewelry, primary rune and secondary rune slots, and the charm they make.
 */
class ContainerCharmingTable(
    windowId: Int,
    inv: Inventory,
    private val tile: TileEntityCharmingTable,
) : ContainerMultiInventory(ContainerLibrary.charming_table.get(), windowId, inv, tile, tile.getInstanceData(inv.f_35978_.m_36316_().id), 3) {
    /**
     * New inputs are matched again with the charm already selected.
     */
    override fun inputChanged() {
        tile.updateRecipe(player, tile.getSelectedCharm(player.m_36316_().id))
    }

    /**
     * Button id picks the charm of that index in Charms.
     */
    override fun m_6366_(player: Player, id: Int): Boolean {
        val charm = Charms.elementAtOrNull(id) ?: return false
        tile.updateRecipe(player, charm)
        return true
    }
}
