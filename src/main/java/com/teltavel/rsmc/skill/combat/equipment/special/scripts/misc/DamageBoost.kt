/*
 * Special attack script that adds the fixed damageModifier to the attack amount on every attack,
 * and reports that modifier as its only property.
 */
package com.teltavel.rsmc.skill.combat.equipment.special.scripts.misc

import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.event.combat.Modifier
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackScript

class DamageBoost(
    val damageModifier: Modifier
) : SpecialAttackScript {
	override val properties: Map<String, Any>
		get() = propMap(::damageModifier)

	override fun onAttack(event: AttackEvent.OnAttack) {
		event.modify { amount += damageModifier }
	}
}
