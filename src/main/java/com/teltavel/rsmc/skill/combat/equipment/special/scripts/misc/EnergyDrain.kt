/*
 * Special attack script that, on each attack, moves special energy and stamina from the target to
 * the attacker, each capped by its own limit. stealEnergy handles one pool at a time, chosen by
 * getTarget, and sends the new values with the matching packet.
 */
package com.teltavel.rsmc.skill.combat.equipment.special.scripts.misc

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.StaticPointManager
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetSpecialEnergy
import com.teltavel.rsmc.packets.SetStamina
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackScript

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor

class EnergyDrain(val special: Double, val stamina: Double) : SpecialAttackScript {
	override val properties: Map<String, Any>
		get() = propMap(::special, ::stamina)

	override fun onAttack(event: AttackEvent.OnAttack) {
		event.damage {
			val entity = event.entity
			val other = event.other
			// The this@EnergyDrain label makes the class's properties win over any same-named
			// member of the block's receiver.
			stealEnergy(entity, other, this@EnergyDrain.special, ::SetSpecialEnergy) { it.special }
			stealEnergy(entity, other, this@EnergyDrain.stamina, ::SetStamina) { it.stamina }
		}
	}

	// Moves up to maxSteal points from the victim to the attacker and syncs both values to all clients.
	private fun stealEnergy(
		entity: LivingEntity,
		other: LivingEntity,
		maxSteal: Double,
		message: (Int, Double) -> Any,
		getTarget: (RSMCData) -> StaticPointManager
	) {
		val victimTarget = getTarget(other.rsmc)
		val attackerTarget = getTarget(entity.rsmc)
		// Caps the steal at what the victim holds: with 30 points and maxSteal 50, 30 moves and
		// the victim ends at 0.
		val amount = minOf(victimTarget.value, maxSteal)

		victimTarget.value -= amount
		attackerTarget.value += amount

		RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), message(other.m_142049_(), victimTarget.value))
		RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), message(entity.m_142049_(), attackerTarget.value))
	}
}
