/*
 * Adds a configured Modifier to the scale of self-roll events for non-player entities, keyed by
 * the difficulty read from event.entity.f_19853_.m_46791_(). Provider turns configured names into
 * Difficulty keys, and registerEvents wires onRollSelf into the handler.
 */
package com.teltavel.rsmc.event.external.scripts

import com.teltavel.rsmc.event.combat.Modifier
import com.teltavel.rsmc.event.combat.RollEvent
import com.teltavel.rsmc.event.external.EventHandlerScript
import com.teltavel.rsmc.event.external.ScriptEventHandler
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import net.minecraft.world.Difficulty
import net.minecraft.world.entity.player.Player

class DifficultyModifier(private val modifiers: Map<Difficulty, Modifier>) : EventHandlerScript {

    override fun registerEvents(handler: ScriptEventHandler) {
        handler[RollEvent.Self::class] = ::onRollSelf
    }

    private fun onRollSelf(event: RollEvent.Self) {
        // Players are skipped, so only other entities get difficulty scaling.
        if (event.entity is Player) return
        // With no modifier for the current difficulty, scale is left unchanged.
        modifiers[event.entity.f_19853_.m_46791_()]?.let { event.scale += it }
    }

    class Provider(val modifiers: Map<String, Double>?) : BuiltinProvider<DifficultyModifier> {
        override fun getScript(): DifficultyModifier? {
            // A null config gives a null script, and names matching no Difficulty are dropped, so
            // {"hard": 1.5, "nightmare": 2.0} keeps only HARD. If two names differ only by case,
            // toMap keeps the later one.
            return modifiers?.mapNotNull { (difficultyName, amount) ->
                val difficulty = Difficulty.values().firstOrNull {
                    it.name.equals(difficultyName, ignoreCase = true)
                }
                if (difficulty != null) {
                    return@mapNotNull difficulty to Modifier("difficulty", amount.toDouble())
                }
                null
            }?.toMap()?.let(::DifficultyModifier)
        }
    }
}
