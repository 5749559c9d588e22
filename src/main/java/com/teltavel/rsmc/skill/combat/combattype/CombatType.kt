package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.util.NamedObject
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import kotlin.math.max

/**
 * CombatType determines combat roll and whether it's efficient against something.
 * The basic 3 types are melee, magic and ranged and they define different attributes to calculate damage.
 *
 * getStrength and getWeakness does not directly refer to involved instances as that would create a chicken or the egg type problem
 * as each instance requires the other to exist. As such, one have to be lazy loaded before the other.
 *
 * @property name Name of the combat type.
 * @property experience What is the amount of experience given to skills.
 * @property accuracy What is used to calculate the likelihood of the power roll performing 0 damage.
 * @property power What is used to calculate the amount of damage that could potentially be performed.
 * @property defence What is used to calculate the threshold for how much damage is removed from one's health.
 */
open class CombatType(
    override val name: String,
    val experience: Double,
    val accuracy: CombatAttribute,
    val power: CombatAttribute,
    val defence: CombatAttribute,
    getStrength: () -> CombatType,
    getWeakness: () -> CombatType,
) : NamedObject {
    /**
     * Resolved on first read rather than at construction, so a type can refer to one declared
     * after it in CombatTypes.
     */
    val strength by lazy(getStrength)
    val weakness by lazy(getWeakness)
    /**
     * distinct() drops repeated skills, so ranged (Ranged, Ranged, Defence) splits experience
     * between two skills, not three.
     */
    private val splitSkills = listOf(accuracy, power, defence).map { it.skill }.distinct()

    val displayName: Component
        get() = TranslatableComponent("combat.$name")

    /**
     * Finds the maximum amount of potential damage achievable in a hit.
     */
    fun calculateMax(details: CombatEventDetails, stats: Map<EquipmentStat, Int>): Int {
        val roll = CombatCalculator.getRoll(details, stats, CombatType::power).toDouble()
        // Adding 0.5 before truncating rounds to the nearest step, and each step is worth 10: a
        // roll of 3200 gives 5.5, then 5, then a max of 50.
        val baseDamage = roll / 640.0 + 0.5
        val max = (baseDamage).toInt() * 10
        // Never below 1, so the bound handed to nextInt stays positive.
        return max(max, 1)
    }

    private fun legacyFormula(effectivePower: Double, equipmentPower: Double) =
        1.3 + (effectivePower / 10) + (equipmentPower / 10) + ((effectivePower * equipmentPower) / 640)

    open fun calculateDamage(details: CombatEventDetails, stats: Map<EquipmentStat, Int>, amount: Float): Float {
        val maxDamage = calculateMax(details, stats)
        if(maxDamage <= 0) return 0.0f
        // Shifts the zero-based roll up by one, giving 1 to maxDamage inclusive.
        return details.entity.m_21187_().nextInt(maxDamage).toFloat() + 1.0f
    }

    /**
     * Divide the experience gained between all relevant skills.
     */
    fun splitExp(experience: Double, entity: LivingEntity) {
        // Avoids dividing by an empty skill count.
        if(splitSkills.isEmpty()) return
        val skills = entity.getRsmc().skills
        val splitSize = splitSkills.size
        // Each skill gets an equal share: 12 experience over two skills adds 6 to each.
        splitSkills.forEach { skills[it].addXP(experience / splitSize, entity) }
    }
}
