/*
 * Sums equipment stat bonuses and turns them into combat rolls and a hit chance. getWornStats
 * gathers eight fixed slots plus optional ammo, keeps items whose equip requirements the entity
 * meets, and adds their nonzero EquipmentStats and Skills values into one map. It then adds
 * weapons held in their preferred hand. calcHitChance builds the attacker's roll from the stats it
 * is given and the defender's roll from a fresh getWornStats call without ammo, and both rolls go
 * through getRoll.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.event.combat.RollEvent
import com.teltavel.rsmc.item.isAlwaysValidInAmmoSlot
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatAttribute
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetail
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object CombatCalculator {
    /**
     * @param includeAmmo If false, the ammo slot only counts when its item is always valid there.
     * @param counted Gets each item that counts.
     * @param thrown A thrown weapon, held in place of the hands' items.
     * @return Summed stats of the accessible worn and held equipment, sorted.
     */
    fun getWornStats(entity: LivingEntity, includeAmmo: Boolean, counted: MutableList<ItemStack> = mutableListOf(), thrown: ItemStack? = null): List<Pair<EquipmentStat, Int>> {
        val equipInv = entity.rsmc.equipment.inventory

        // Four EquipmentSlot lookups on the entity plus four slots of the rsmc equipment
        // inventory.
        val itemSlots = arrayOf(
            entity.m_6844_(EquipmentSlot.HEAD),
            entity.m_6844_(EquipmentSlot.CHEST),
            entity.m_6844_(EquipmentSlot.LEGS),
            entity.m_6844_(EquipmentSlot.FEET),
            equipInv.cape,
            equipInv.gloves,
            equipInv.neck,
            equipInv.hand
        ).toMutableList()

        // Without includeAmmo, the ammo slot still counts when isAlwaysValidInAmmoSlot accepts its
        // item.
        if(!includeAmmo){
            if(isAlwaysValidInAmmoSlot(equipInv.ammo.m_41720_()))
                itemSlots.add(equipInv.ammo)
        }else{
            itemSlots.add(equipInv.ammo)
        }

        val worn = mutableMapOf<EquipmentStat, Int>()

        for (item in itemSlots) {
            // Items without equipment details add nothing and are left out of counted.
            val equipment = item.equipmentDetails ?: continue
            // Items whose requirements the entity fails add no stats and stay out of counted, so
            // getPassiveEffects also ignores them.
            if(!equipment.getEquipRequirements(item).canAccess(entity))
                continue
            counted += item

            getWornValues(worn, item, equipment, EquipmentStats)
            // Skills are iterated as EquipmentStat values, so skill bonuses share the same map as
            // equipment stats.
            getWornValues(worn, item, equipment, Skills)
        }

        // Both hands are checked. A thrown item replaces each hand's item, but the preferredHand
        // check lets it count for only one hand.
        for(hand in InteractionHand.values()){
            getHandStats(entity, hand, worn, counted, thrown)
        }

        // Map keys are unique, and sorting by toString gives a stable order.
        return worn.toList().sortedBy { it.first.toString() }
    }

    private fun getHandStats(entity: LivingEntity, hand: InteractionHand, worn: MutableMap<EquipmentStat, Int>, counted: MutableList<ItemStack>, thrown: ItemStack?) {
        val item = thrown ?: entity.m_21120_(hand)
        val weapon = item.weaponDetails ?: return
        val equipment = item.equipmentDetails ?: return
        if(!equipment.getEquipRequirements(item).canAccess(entity)) return
        // Requirements are checked before the hand, and an item counts only in its weapon's
        // preferred hand. Held items without weaponDetails never count.
        if(weapon.preferredHand != hand) return
        counted += item
        getWornValues(worn, item, equipment, EquipmentStats)
        getWornValues(worn, item, equipment, Skills)
    }

    private fun getWornValues(
        worn: MutableMap<EquipmentStat, Int>,
        item: ItemStack,
        equipment: EquipmentDetail,
        target: Iterable<EquipmentStat>
    ) {
        for (stat in target) {
            val value = equipment[stat, item]
            // Zero values are skipped, so an absent stat gets no entry. Stats whose values cancel
            // out still keep a 0 entry.
            if (value != 0) {
                addStatValue(worn, stat, value)
            }
        }
    }

    private fun addStatValue(
        worn: MutableMap<EquipmentStat, Int>,
        stat: EquipmentStat,
        value: Int
    ) {
        worn[stat] = (worn[stat] ?: 0) + value
    }

    /**
     * The passive effects of the equipment counted in getWornStats, ammo included.
     */
    fun getPassiveEffects(entity: LivingEntity): List<PassiveEffect> =
        mutableListOf<ItemStack>().also { getWornStats(entity, true, it) }.mapNotNull { it.passiveEffect }

    /**
     * Total worn value of one stat plus the entity's variant bonus, where no variant or a missing
     * entry adds 0.
     */
    fun getStatBonus(
        entity: LivingEntity,
        stat: EquipmentStat,
        includeAmmo: Boolean
    ): Int {
        val data = entity.rsmc

        return data.equipment.getTotalWorn(entity, stat, includeAmmo) +
                (data.variant?.bonuses?.get(stat) ?: 0)
    }

    fun canAttackerFight(attacker: LivingEntity, victim: LivingEntity): Boolean{
        // Non-player attackers can always fight. A player is refused only when the WasSpawned
        // lookup on the victim's persistent data is true.
        if(attacker !is Player)
            return true

        val isSpawnedInAsPvP = victim.persistentData.m_128471_("WasSpawned")

        return !isSpawnedInAsPvP
    }

    fun calcHitChance(
        details: CombatEventDetails,
        attackerStats: MutableMap<EquipmentStat, Int>
    ): Double {
        val attack = getRoll(details, attackerStats, CombatType::accuracy)
        // The defender's roll uses details.forOther() and the other entity's stats, with ammo
        // counted only when always valid.
        val defence = getRoll(details.forOther(), getWornStats(details.other, false).toMap(), CombatType::defence)

        // Equal rolls of 100 give 100/202 ≈ 0.495. Attack 5000 against defence 10000 gives
        // 5000/20002 ≈ 0.25, and attack 10000 against defence 5000 gives 1 − 5002/20002 ≈ 0.75.
        return if (defence >= attack) {
            attack / (2.0 * (defence + 1))
        } else {
            1 - (defence + 2.0) / (2.0 * (attack + 1))
        }
    }

    fun getRoll(
        details: CombatEventDetails,
        stats: Map<EquipmentStat, Int>,
        attribute: (CombatType) -> CombatAttribute
    ): Double {
        // The combat type's accuracy or defence attribute supplies the skill and the stat.
        val (skill, stat) = attribute(details.type)

        val effective = getEffective(details, skill, stat)
        val equipment = getEquipment(details, stats, stat)

        // For example, effective 79 and equipment 100 with bonus 1.0 give 79 × 164 = 12956.
        return effective * (equipment + 64) * RollEvent.getRollBonus(details, stat)
    }

    private fun getEffective(details: CombatEventDetails, skill: SkillBase, stat: EquipmentStat): Double {
            val data = details.entity.rsmc
            // Effective value is the skill's effective level plus the fighting style's bonus for
            // the stat (0 if missing) plus 6, e.g. 70 + 3 + 6 = 79.
            return data.skills.get(skill).effectiveLevel + (data.equipment.fightingStyle.bonuses[stat] ?: 0.0) + 6.0
        }

    private fun getEquipment(
        details: CombatEventDetails,
        stats: Map<EquipmentStat, Int>,
        stat: EquipmentStat
    ): Int {
        val data = details.entity.rsmc
        // The variant bonus of details.entity is added to the given stats, so the defender's roll
        // uses the defender's variant.
        return (stats[stat] ?: 0) + (data.variant?.bonuses?.get(stat) ?: 0)
    }
}
