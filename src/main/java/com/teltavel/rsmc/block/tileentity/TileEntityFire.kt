/*
 * Ties a fire block to the Player who lit it, held only in memory, since nothing here writes it to
 * NBT.
 */
package com.teltavel.rsmc.block.tileentity

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * Block entity of a fire that a player lit.
 */
class TileEntityFire(type: BlockEntityType<*>, pos: BlockPos, state: BlockState) : BlockEntity(type, pos, state) {
    var owner: Player? = null
}
