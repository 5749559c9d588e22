package com.teltavel.rsmc.skill.combat.equipment.special

import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.plugins.api.script.BaseScript

/**
 * One part of a special attack, run on the attack it is used with.
 */
interface SpecialAttackScript : BaseScript {
    fun onAttack(event: AttackEvent.OnAttack)
}
