package com.teltavel.rsmc.plugins.builtin.spells

import net.minecraft.Util
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

/**
 * Sends the text to this entity if it is a player; others get nothing.
 */
fun LivingEntity.sendRemoteMessage(message: String) {
    (this as? Player)?.m_6352_(TextComponent(message), Util.f_137441_)
}
