package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent
import java.util.function.Supplier

/**
 * Sent by a key to the server: toggles the armed special attack, or casts the selected spell on
 * the entity with id target (-1 for none).
 */
data class UseAbility(val special: Boolean, val target: Int) {
    constructor(buf: FriendlyByteBuf) : this(buf.readBoolean(), buf.readInt())

    fun encode(buf: FriendlyByteBuf) {
        buf.writeBoolean(special)
        buf.writeInt(target)
    }

    fun handle(context: Supplier<NetworkEvent.Context>) {
        val player = context.get().sender ?: return
        context.get().enqueueWork {
            val data = player.rsmc
            if (special) data.specialArmed = !data.specialArmed
            else data.spellBook.getSelectedSpell()?.cast(player, player.f_19853_.m_6815_(target))
        }
        context.get().setPacketHandled(true)
    }
}
