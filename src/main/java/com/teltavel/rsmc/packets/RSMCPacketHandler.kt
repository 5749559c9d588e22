/*
 * Sets up the single "rsmc:main" channel and registers every message class with its id, encoder,
 * decoding constructor and handler. Client-bound sync messages use the helpers at the bottom.
 * onClient queues their work and marks them handled. clientEntity and clientSkill look up the
 * target on the local client and give null when it cannot be found, so those handlers then change
 * nothing.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.PacketDistributor
import java.util.function.Supplier

/**
 * The mod's channel: client-bound syncs of new totals, and UseAbility to the server.
 */
object RSMCPacketHandler {
    private const val PROTOCOL = "1"

    /**
     * Both sides must report the same version string, and a peer with a different PROTOCOL is
     * refused; a change to the message list or to a wire format needs a new value here to keep
     * mismatched peers apart.
     */
    private val channel = NetworkRegistry.newSimpleChannel(ResourceLocation("rsmc", "main"), { PROTOCOL }, PROTOCOL::equals, PROTOCOL::equals)

    /**
     * The numbers 0 to 6 identify each message on the wire, so both sides must register the same
     * classes under the same numbers.
     */
    init {
        channel.registerMessage(0, SetLevelMessage::class.java, SetLevelMessage::encode, ::SetLevelMessage, SetLevelMessage::handle)
        channel.registerMessage(1, SetExpMessage::class.java, SetExpMessage::encode, ::SetExpMessage, SetExpMessage::handle)
        channel.registerMessage(2, SetSpecialEnergy::class.java, SetSpecialEnergy::encode, ::SetSpecialEnergy, SetSpecialEnergy::handle)
        channel.registerMessage(3, SetStamina::class.java, SetStamina::encode, ::SetStamina, SetStamina::handle)
        channel.registerMessage(4, SetCooldown::class.java, SetCooldown::encode, ::SetCooldown, SetCooldown::handle)
        channel.registerMessage(5, UseAbility::class.java, UseAbility::encode, ::UseAbility, UseAbility::handle)
        channel.registerMessage(6, CombatKey::class.java, CombatKey::encode, ::CombatKey, CombatKey::handle)
    }

    fun <MSG> send(target: PacketDistributor.PacketTarget, message: MSG) = channel.send(target, message)

    fun <MSG> sendToServer(message: MSG) = channel.sendToServer(message)
}

/**
 * Runs block as the client's work and marks the packet handled.
 */
internal fun onClient(context: Supplier<NetworkEvent.Context>, block: () -> Unit) {
    context.get().enqueueWork(block)
    context.get().setPacketHandled(true)
}

/**
 * Null when the client has no world loaded, or when the id does not resolve to a living entity.
 */
internal fun clientEntity(id: Int) = Minecraft.m_91087_().f_91073_?.m_6815_(id) as? LivingEntity

/**
 * Null for unknown skill names or before the local player exists, so a sync that arrives then is
 * dropped.
 */
internal fun clientSkill(name: String) = Skills[name]?.let { Minecraft.m_91087_().f_91074_?.rsmc?.skills?.getSkill(it) }
