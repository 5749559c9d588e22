package com.teltavel.rsmc.skill

import com.teltavel.rsmc.event.skill.GainExpEvent
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetExpMessage
import net.minecraft.Util
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.network.PacketDistributor
import kotlin.math.floor
import kotlin.math.pow

/**
 * One entity's progress in one skill.
 */
class Skill(val skillBase: SkillBase) {
    var currentLevel = 1

    /**
     * Raised by boosts and lowered by drains; effectiveLevel is currentLevel plus this.
     */
    var boost = 0
    val effectiveLevel: Int get() = currentLevel + boost

    /**
     * Setting it moves currentLevel by the levels the change crosses, so a level set by command stays.
     */
    var totalExperience = 0.0
        set(value) {
            currentLevel += levelForExp(value) - levelForExp(field)
            field = value
        }

    val expSinceLastLevel: Double get() = totalExperience - expForLevel(currentLevel)
    val expTilNextLevel: Double get() = (expForLevel(currentLevel + 1) - totalExperience).coerceAtLeast(0.0)

    /**
     * Progress from the current level to the next, 0 to 1; 1 at the highest level.
     */
    val levelPercentage: Double get() {
        val span = expForLevel(currentLevel + 1) - expForLevel(currentLevel)
        return if (span <= 0) 1.0 else (expSinceLastLevel / span).coerceIn(0.0, 1.0)
    }

    /**
     * Speed multiplier for work in this skill: 1% per effective level on top of 1, e.g. 1.5 at 50.
     */
    val effectiveness: Double get() = 1.0 + effectiveLevel / 100.0

    /**
     * Adds the exp that GainExpEvent's listeners leave; a server player's client gets the new total.
     */
    fun addXP(amount: Double, entity: LivingEntity) {
        val previous = currentLevel
        totalExperience += GainExpEvent(this, entity, amount).also { MinecraftForge.EVENT_BUS.post(it) }.exp
        if (entity is ServerPlayer) RSMCPacketHandler.send(PacketDistributor.PLAYER.with { entity }, SetExpMessage(skillBase.name, totalExperience))
        if (currentLevel != previous && entity is Player) onLevelChange(previous, entity)
    }

    /**
     * Announces every guide unlocked between previous and the current level.
     */
    fun onLevelChange(previous: Int, player: Player) {
        skillBase.skillGuide.getAllGuides()
            .filter { it.level in previous + 1..currentLevel }
            .forEach { guide -> guide.notification?.let { player.m_6352_(it, Util.f_137441_) } }
    }

    companion object {
        const val MAX_LEVEL = 120

        /**
         * Classic curve: level L needs floor(sum of floor(l + 300 * 2^(l / 7)) for l < L, over 4),
         * e.g. 83 for level 2 and 13,034,431 for 99.
         */
        private val table = DoubleArray(MAX_LEVEL + 1).also { table ->
            var points = 0.0
            for (level in 1 until MAX_LEVEL) {
                points += floor(level + 300 * 2.0.pow(level / 7.0))
                table[level + 1] = floor(points / 4)
            }
        }

        fun expForLevel(level: Int): Double = table[level.coerceIn(1, MAX_LEVEL)]

        fun levelForExp(exp: Double): Int = (1..MAX_LEVEL).lastOrNull { table[it] <= exp } ?: 1
    }
}
