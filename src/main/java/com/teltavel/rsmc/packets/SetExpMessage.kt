/*
 * Pushes a skill's total experience to the client by skill name; the client sets it on its own
 * player's skill, and an unknown name or a missing player leaves nothing changed.
 */
package com.teltavel.rsmc.packets

import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent
import java.util.function.Supplier

data class SetExpMessage(val skillName: String, val totalExperience: Double) {
    constructor(buf: FriendlyByteBuf) : this(buf.m_130277_(), buf.readDouble())

    fun encode(buf: FriendlyByteBuf) {
        buf.m_130070_(skillName)
        buf.writeDouble(totalExperience)
    }

    fun handle(context: Supplier<NetworkEvent.Context>) = onClient(context) { clientSkill(skillName)?.totalExperience = totalExperience }
}
