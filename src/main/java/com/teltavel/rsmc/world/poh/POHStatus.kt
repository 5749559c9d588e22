package com.teltavel.rsmc.world.poh

import com.teltavel.rsmc.util.getStringOrNull
import net.minecraft.world.entity.player.Player

/**
 * Where a player stands with respect to player-owned houses.
 */
enum class POHStatus {
    NOT_POH, OWNER, VISITOR;

    companion object {
        /**
         * The player's persistent "pohOwner" holds the UUID of the house owner while the player is
         * in a house.
         */
        const val KEY_OWNER = "pohOwner"

        fun getPOHStatus(player: Player): POHStatus {
            val owner = player.persistentData.getStringOrNull(KEY_OWNER) ?: return NOT_POH
            return if (owner == player.m_36316_().id.toString()) OWNER else VISITOR
        }
    }
}
