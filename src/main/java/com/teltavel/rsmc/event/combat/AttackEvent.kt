package com.teltavel.rsmc.event.combat

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

/**
 * An attack of [entity] on [other].
 */
open class AttackEvent(val entity: LivingEntity, val other: LivingEntity) : Event() {
    /**
     * One hit, with callbacks for its stages: [modify] before the damage is dealt (to change
     * [amount]), [damage] when it is dealt and [attack] when the hit is over.
     */
    class OnAttack(entity: LivingEntity, other: LivingEntity, damage: Double) : AttackEvent(entity, other) {
        val amount = ModifiedValue(damage)
        private val callbacks = Stage.values().associateWith { mutableListOf<OnAttack.() -> Unit>() }

        fun modify(block: OnAttack.() -> Unit) {
            callbacks.getValue(Stage.MODIFY) += block
        }

        fun damage(block: OnAttack.() -> Unit) {
            callbacks.getValue(Stage.DAMAGE) += block
        }

        fun attack(block: OnAttack.() -> Unit) {
            callbacks.getValue(Stage.ATTACK) += block
        }

        fun run(stage: Stage) = callbacks.getValue(stage).forEach { it() }
    }

    enum class Stage { MODIFY, DAMAGE, ATTACK }
}
