package com.teltavel.rsmc.block

import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * Puts harvested drops straight into the player's inventory, without the mining stats and
 * exhaustion of a block break. What does not fit is left to the inventory manager.
 */
fun autoInjectNoStats(world: Level, player: Player, pos: BlockPos, state: BlockState, drops: List<ItemStack>) {
    val inv = PlayerInventoryManager(player)
    drops.forEach { inv.addItem(it) }
}
