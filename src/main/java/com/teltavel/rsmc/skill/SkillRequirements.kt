/*
 * Keeps an ordered list of SkillData that can check access, award scaled XP to an entity and
 * render tooltip lines. Entries come from require and reward, or from the Builder, which keeps one
 * entry per skill and merges separate exp and lvl calls. Lists are ordered against each other by
 * their highest required level.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.pick
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.json.BreakRequirementDef
import com.teltavel.rsmc.scripts.toMapSkillDef
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.MutableComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import kotlin.ReplaceWith

class SkillRequirements(skills: List<SkillData> = listOf()) : Comparable<SkillRequirements>, Iterable<SkillData>, PluginObject {
    override fun toDef(): BreakRequirementDef {
        return BreakRequirementDef(toMapSkillDef())
    }

    fun isEmpty() = skillData.isEmpty()
    fun isNotEmpty() = skillData.isNotEmpty()

    fun require(skill: SkillBase, level: Int, experience: Double = 0.0) = require(SkillData(skill, level, experience))
    fun reward(skill: SkillBase, experience: Double) = require(SkillData(skill, 0, experience))
    /**
     * Entries are appended without merging, so a second requirement for the same skill adds a
     * separate entry, and getRequirement still returns the first.
     */
    fun require(data: SkillData) = apply { skillData += data }
    private val colors: Pair<ChatFormatting, ChatFormatting> = ChatFormatting.GREEN to ChatFormatting.RED

    private val skillData: MutableList<SkillData> = skills.toMutableList()

    /**
     * Integer mean of the required levels: levels 10 and 15 give 25 / 2 = 12, and an empty list
     * divides by 1 and gives 0.
     */
    val level: Int get() = skillData.sumOf { it.level } / skillData.size.coerceAtLeast(1)

    fun getRequirement(skill: SkillBase): SkillData? = skillData.find { it.skillBase == skill }

    @Deprecated("", ReplaceWith("this.canAccess(entity)"))
    fun canAccess(entity: LivingEntity): Boolean = skillData.canAccess(entity)

    @Deprecated("", ReplaceWith("this.checkAndNotify(entity)"))
    fun checkAndNotify(entity: LivingEntity): Boolean = skillData.checkAndNotify(entity)

    fun applyAll(entity: LivingEntity, multiplier: Number = 1.0) {
        skillData.forEach {
            it.onComplete(entity, multiplier.toDouble())
        }
    }

    /**
     * One tooltip line per entry, coloured by pick from the green/red pair according to whether
     * the entity meets that entry.
     */
    fun getTextComponents(entity: LivingEntity): List<MutableComponent> =
        skillData.map { TranslatableComponent("tooltip.skill.requirement", it.level, it.skillBase.displayName).m_130940_(pick(colors, it.canAccess(entity))) }

    /**
     * Compares by highest required level, with an empty list counting as 0, so levels {5, 30} rank
     * above {20} because 30 > 20.
     */
    override fun compareTo(other: SkillRequirements): Int = (skillData.maxOfOrNull { it.level } ?: 0).compareTo(other.skillData.maxOfOrNull { it.level } ?: 0)

    override fun iterator(): Iterator<SkillData> = skillData.iterator()

    companion object {
        val empty = SkillRequirements()

        operator fun invoke(block: Builder.() -> Unit): SkillRequirements = Builder().apply(block).requirements

        class Builder {
            private val skills = mutableMapOf<SkillBase, Pair<Int, Double>>()
            /**
             * Rebuilt on every access, with one entry per skill in the order skills were first
             * set.
             */
            internal val requirements get() = SkillRequirements().apply {
                skills.forEach { (skill, data) -> require(skill, data.first, data.second) }
            }

            /**
             * Keeps any level already set, else 0, so lvl 5 then exp 2.0 yields level 5 with 2.0
             * experience.
             */
            infix fun SkillBase.exp(amt: Double) {
                skills[this] = (skills[this]?.first ?: 0) to  amt
            }

            infix fun SkillBase.lvl(level: Int) {
                skills[this] = level to (skills[this]?.second ?: 0.0)
            }

            fun SkillBase.req(level: Int, exp: Double) {
                skills[this] = level to exp
            }
        }
    }
}
