package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * A player built at [pos] using [nails] nails; listeners may change the count.
 */
class ConstructionEvent(val player: Player, val world: Level, val pos: BlockPos, var nails: Int) : RSMCEntityEvent(player)
