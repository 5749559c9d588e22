/*
 * On each special attack, runs through event.attack to set the target's f_19802_ and the
 * attacker's "lastAttack" cooldown to 0. It then sends a SetCooldown packet with that same zero to
 * every client.
 */
package com.teltavel.rsmc.skill.combat.equipment.special.scripts.misc

import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetCooldown
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackScript
import net.minecraftforge.network.PacketDistributor

class ResetCooldown : SpecialAttackScript {
    override fun onAttack(event: AttackEvent.OnAttack) {
        resetCooldown(event)
    }

    companion object {
        /**
         * Kept in the companion object so other scripts can call it without an instance.
         */
        fun resetCooldown(event: AttackEvent.OnAttack) {
            event.attack {
                event.other.f_19802_ = 0
                event.entity.setCooldown("lastAttack", 0)
                RSMCPacketHandler.send(
                    PacketDistributor.ALL.noArg(), SetCooldown(
                        event.entity.m_142049_(), "lastAttack", 0
                    )
                )
            }
        }

    }
}
