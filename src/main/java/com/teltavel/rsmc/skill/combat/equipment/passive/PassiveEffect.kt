/*
 * Holds the stat modifiers and scripts a worn item applies, and converts them to and from a Def
 * keyed by stat name.
 */
package com.teltavel.rsmc.skill.combat.equipment.passive

import com.teltavel.rsmc.event.combat.Modifier
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.getEquipmentStat

/**
 * While worn, selfStats modify the wearer's stats and otherStats the opponent's in combat.
 */
class PassiveEffect(
    val selfStats: Map<EquipmentStat, Modifier>,
    val otherStats: Map<EquipmentStat, Modifier>,
    val scripts: List<PassiveEffectScript>
) {
    /**
     * Stat keys are written by name, and Def.stats maps them back through getEquipmentStat.
     */
    fun toDef() = Def(selfStats.mapKeys { it.key.name }, otherStats.mapKeys { it.key.name }, scripts.map { it.toDef() })

    class Def(val selfStats: Map<String, Modifier>?, val otherStats: Map<String, Modifier>?, val scripts: List<ScriptDef>?) {
        // Missing maps or script lists become empty, with no parent to fall back to.
        fun get(manager: PluginManager) = PassiveEffect(stats(selfStats), stats(otherStats), manager.resolve<PassiveEffectScript>(scripts.orEmpty()))

        // Names that match no stat or skill are dropped.
        private fun stats(map: Map<String, Modifier>?) =
            map.orEmpty().mapNotNull { (key, value) -> getEquipmentStat(key)?.let { it to value } }.toMap()
    }
}
