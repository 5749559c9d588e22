/*
 * Syncs one entity's stamina to the client by entity id; the write order, id then value, matches
 * the decoding constructor's read order.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent
import java.util.function.Supplier

data class SetStamina(val entityId: Int, val value: Double) {
    constructor(buf: FriendlyByteBuf) : this(buf.readInt(), buf.readDouble())

    fun encode(buf: FriendlyByteBuf) {
        buf.writeInt(entityId)
        buf.writeDouble(value)
    }

    fun handle(context: Supplier<NetworkEvent.Context>) = onClient(context) { clientEntity(entityId)?.rsmc?.stamina?.value = value }
}
