/*
 * A fighting style scales attack time, carries per-stat bonuses and passes earned experience to a
 * supplied handler. It links to its neighbours through getter functions, so styles can refer to
 * each other in a cycle.
 */
package com.teltavel.rsmc.skill.combat.fightingstyle

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.util.NamedObject
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity

class FightingStyle(
    override val name: String,
    private val attackTimeMultiplier: Double,
    val bonuses: Map<EquipmentStat, Double>,
    private val getPrevious: () -> FightingStyle,
    private val getNext: () -> FightingStyle,
    private val expHandler: (LivingEntity, Double, CombatType) -> Unit
) : NamedObject {
    val displayName: Component = TranslatableComponent("fighting.$name")
    fun handleExp(entity: LivingEntity, exp: Double, type: CombatType) {
        expHandler.invoke(entity, exp, type)
    }

    /**
     * Only the sign of direction matters: -3 acts like -1, and 0 returns this style.
     */
    fun cycle(direction: Int): FightingStyle {
        return when {
            direction < 0 -> getPrevious.invoke()
            direction > 0 -> getNext.invoke()
            else -> this
        }
    }

    /**
     * The result is cut toward zero: 20 with multiplier 0.75 gives 15, and 10 gives 7.
     */
    fun getAttackTime(attackTime: Long): Long {
        return (attackTime * attackTimeMultiplier).toLong()
    }
}
