/*
 * Pushes a skill's current level to the client by skill name; an unknown name or a missing local
 * player leaves the level unchanged.
 */
package com.teltavel.rsmc.packets

import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent
import java.util.function.Supplier

data class SetLevelMessage(val skillName: String, val level: Int) {
    constructor(buf: FriendlyByteBuf) : this(buf.m_130277_(), buf.readInt())

    fun encode(buf: FriendlyByteBuf) {
        buf.m_130070_(skillName)
        buf.writeInt(level)
    }

    fun handle(context: Supplier<NetworkEvent.Context>) = onClient(context) { clientSkill(skillName)?.currentLevel = level }
}
