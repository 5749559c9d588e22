/*
 * Carries one flag from a client key press to the server, where handle picks one of two actions.
 * With style true it moves the player's fighting style one step and reports the new style in chat;
 * otherwise it opens the equipment container. The work is passed to enqueueWork so it runs on the
 * main server thread and not on the network thread.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.container.ContainerEquipment
import com.teltavel.rsmc.data.rsmc
import net.minecraft.Util
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.NetworkEvent
import java.util.function.Supplier

/**
 * Sent by a key to the server: moves the fighting style one step round the ring and tells the
 * player, or opens the equipment menu.
 */
data class CombatKey(val style: Boolean) {
    constructor(buf: FriendlyByteBuf) : this(buf.readBoolean())

    fun encode(buf: FriendlyByteBuf) {
        buf.writeBoolean(style)
    }

    fun handle(context: Supplier<NetworkEvent.Context>) {
        // A packet with no sending player returns here, before the work is queued or the packet is
        // marked handled.
        val player = context.get().sender ?: return
        context.get().enqueueWork {
            val equipment = player.rsmc.equipment
            if (style) {
                equipment.fightingStyle = equipment.fightingStyle.cycle(1)
                player.m_6352_(TranslatableComponent("info.fighting_style", equipment.fightingStyle.displayName), Util.f_137441_)
            } else player.m_5893_(object : MenuProvider {
                override fun m_7208_(id: Int, inv: Inventory, player: Player) = ContainerEquipment(id, inv)
                override fun m_5446_() = TranslatableComponent("container.rsmc.equipment")
            })
        }
        context.get().setPacketHandled(true)
    }
}
