/*
 * Describes one skill threshold plus an XP reward. canAccess reads the entity's skill through the
 * chosen level accessor, and onComplete grants scaled XP. toDef and Def.get convert to and from a
 * nullable serialized form.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.data.rsmc
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

/**
 * getLevel picks which Skill level canAccess compares against level, and toDef recognises only the
 * two companion accessors.
 */
data class SkillData(
    val skillBase: SkillBase,
    val level: Int = 0,
    val experience: Double = 0.0,
    private val getLevel: Skill.() -> Int = effectiveLevel
) {
    val failureText: Component get() = TranslatableComponent("info.skill.failed_requirement", skillBase.displayName, level)

    fun canAccess(entity: LivingEntity): Boolean = entity.rsmc.skills.getSkill(skillBase).getLevel() >= level

    /**
     * Experience is scaled by multiplier, so experience 10.0 with multiplier 1.5 adds 15.0 XP.
     */
    fun onComplete(entity: LivingEntity, multiplier: Double = 1.0) {
        if (!entity.f_19853_.f_46443_) {
            entity.rsmc.skills.getSkill(skillBase).addXP(multiplier * experience, entity)
        }
    }

    // useEffective is only written when the effective level is used
    fun toDef(): Def = Def(skillBase.name, level, experience, if (getLevel == effectiveLevel) true else null)

    class Def(val skill: String?, val level: Int?, val exp: Double?, val useEffective: Boolean?) {
        // Yields null when skill is missing or unknown to Skills. Absent level and exp become 0,
        // and any useEffective other than true selects currentLevel.
        fun get(): SkillData? {
            return SkillData(
                Skills[skill ?: return null] ?: return null,
                level ?: 0,
                exp ?: 0.0,
                if (useEffective == true) effectiveLevel else currentLevel
            )
        }
    }

    companion object {
        val effectiveLevel: KProperty1<Skill, Int> = Skill::effectiveLevel
        val currentLevel: KMutableProperty1<Skill, Int> = Skill::currentLevel
    }
}
