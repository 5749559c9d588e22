package com.teltavel.rsmc.event.combat

import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.Event

/**
 * A combat roll on [stat]; listeners add modifiers to its [scale].
 */
open class RollEvent(val details: CombatEventDetails, val stat: EquipmentStat) : Event() {
    val scale = ModifiedValue(1.0)

    /** The roll of [entity] itself. */
    class Self(details: CombatEventDetails, stat: EquipmentStat) : RollEvent(details, stat) {
        val entity get() = details.entity
    }

    companion object {
        /**
         * The factor for the roll of details.entity: 1.0 plus the modifiers of its passive effects'
         * selfStats, the other's otherStats and listeners.
         */
        fun getRollBonus(details: CombatEventDetails, stat: EquipmentStat): Double = Self(details, stat).also { event ->
            CombatCalculator.getPassiveEffects(details.entity).forEach { it.selfStats[stat]?.let(event.scale::plusAssign) }
            CombatCalculator.getPassiveEffects(details.other).forEach { it.otherStats[stat]?.let(event.scale::plusAssign) }
            MinecraftForge.EVENT_BUS.post(event)
        }.scale.value
    }
}
