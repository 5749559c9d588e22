package com.teltavel.rsmc.skill.combat.equipment.special

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.scripts.toDef

/**
 * A weapon's special attack: it costs energy points of the wielder's special energy and runs
 * its scripts on the attack.
 */
class SpecialAttack(val energy: Double, val scripts: List<SpecialAttackScript>) {
    fun toDef() = Def(energy, scripts.map { it.toDef() })

    class Def(val energy: Double?, val scripts: List<ScriptDef>?) {
        /**
         * Null when no script resolves. The energy defaults to 50.
         */
        fun get(manager: PluginManager): SpecialAttack? =
            manager.resolve<SpecialAttackScript>(scripts.orEmpty()).takeIf { it.isNotEmpty() }?.let { SpecialAttack(energy ?: 50.0, it) }
    }
}
