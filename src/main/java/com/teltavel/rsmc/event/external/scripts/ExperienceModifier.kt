/*
 * Scales experience from each GainExpEvent by a per-skill factor, falling back to one global
 * multiplier. Provider resolves skill names through getSkills, defaulting to 1.0 and no per-skill
 * entries.
 */
package com.teltavel.rsmc.event.external.scripts

import com.teltavel.rsmc.event.external.EventHandlerScript
import com.teltavel.rsmc.event.external.ScriptEventHandler
import com.teltavel.rsmc.event.skill.GainExpEvent
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.getSkills
import com.teltavel.rsmc.skill.SkillBase

class ExperienceModifier(private val multiplier: Double, private val bySkill: Map<SkillBase, Double>) :
    EventHandlerScript {

    override fun registerEvents(handler: ScriptEventHandler) {
        handler[GainExpEvent::class] = ::onExp
    }

    private fun onExp(event: GainExpEvent) {
        // A per-skill entry replaces the global multiplier instead of stacking: exp 100,
        // multiplier 2.0, skill entry 1.5 gives 150.
        event.exp *= bySkill[event.skill.skillBase] ?: multiplier
    }

    class Provider(private val multiplier: Double?, private val bySkill: Map<String, Double>?) :
        BuiltinProvider<ExperienceModifier> {
        override fun getScript(): ExperienceModifier =
            ExperienceModifier(multiplier ?: 1.0, bySkill?.getSkills()?.toMap() ?: emptyMap())
    }
}
