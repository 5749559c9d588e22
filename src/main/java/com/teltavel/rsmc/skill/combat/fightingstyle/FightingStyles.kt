/*
 * Builds five styles linked in a ring, accurate to aggressive to defensive to controlled to rapid
 * and back to accurate, and registers each one as it is built. Targeted styles add 3.0 to one stat
 * group and send all experience to one skill. Controlled styles split experience across the combat
 * type's skills. Neighbours are passed as property references such as ::rapid, which are read only
 * when cycle runs.
 */
package com.teltavel.rsmc.skill.combat.fightingstyle

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.combat.combattype.CombatAttribute
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.util.IterableObject
import net.minecraft.world.entity.LivingEntity

object FightingStyles :
    IterableObject<FightingStyle>() {
    val accurate: FightingStyle = targeted(
        "accurate", EquipmentStats.accuracy.associateWith { 3.0 }, ::rapid, ::aggressive, CombatType::accuracy
    )

    val aggressive: FightingStyle = targeted(
        "aggressive", EquipmentStats.power.associateWith { 3.0 }, ::accurate, ::defensive, CombatType::power
    )

    val defensive: FightingStyle = targeted(
        "defensive",
        EquipmentStats.defence.associateWith { 3.0 },
        ::aggressive,
        ::controlled,
        CombatType::defence
    )

    /**
     * Gives 1.0 to every stat in EquipmentStats and leaves attack time unchanged.
     */
    val controlled: FightingStyle = controlled(
        "controlled",
        1.0,
        EquipmentStats.associateWith { 1.0 },
        ::defensive,
        ::rapid,
    )

    /**
     * Has no bonuses, but the 0.75 multiplier shortens attack time.
     */
    val rapid: FightingStyle = controlled(
        "rapid",
        0.75,
        emptyMap(),
        ::controlled,
        ::accurate
    )

    private fun targeted(
        name: String,
        bonuses: Map<EquipmentStat, Double>,
        getPrevious: () -> FightingStyle,
        getNext: () -> FightingStyle,
        attribute: (CombatType) -> CombatAttribute
    ): FightingStyle {
        // The handler picks one attribute from the combat type through the given getter and adds
        // exp to that attribute's skill; for accurate this is the skill of type.accuracy.
        return register(
            FightingStyle(
                name, 1.0, bonuses, getPrevious, getNext
            ) { entity, exp, type ->
                entity.rsmc.skills.getSkill(attribute.invoke(type).skill).addXP(exp, entity)
            }
        )
    }

    private fun controlled(
        name: String,
        attackTimeMultiplier: Double,
        bonuses: Map<EquipmentStat, Double>,
        getPrevious: () -> FightingStyle,
        getNext: () -> FightingStyle,
    ): FightingStyle {
        return register(
            FightingStyle(
                name,
                attackTimeMultiplier,
                bonuses,
                getPrevious,
                getNext,
                FightingStyles::controlledExp
            )
        )
    }

    // Experience is split across the combat type's skills
    private fun controlledExp(entity: LivingEntity, exp: Double, type: CombatType) {
        // How exp is divided is left to CombatType.splitExp.
        type.splitExp(exp, entity)
    }
}
