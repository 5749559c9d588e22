/*
 * Sends one named cooldown time stamp for an entity to the client, which stores it through
 * setCooldown. Fields are written and read in the same order (entity id, key, value), and an
 * unknown entity id leaves nothing changed.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.setCooldown
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent
import java.util.function.Supplier

data class SetCooldown(val entityId: Int, val key: String, val value: Long) {
    constructor(buf: FriendlyByteBuf) : this(buf.readInt(), buf.m_130277_(), buf.readLong())

    fun encode(buf: FriendlyByteBuf) {
        buf.writeInt(entityId)
        buf.m_130070_(key)
        buf.writeLong(value)
    }

    fun handle(context: Supplier<NetworkEvent.Context>) = onClient(context) { clientEntity(entityId)?.setCooldown(key, value) }
}
