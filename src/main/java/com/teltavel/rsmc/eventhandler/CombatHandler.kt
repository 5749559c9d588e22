/*
 * Runs the mod's combat through Forge living events. onAttack sees a hit first and cancels it when
 * the attacker may not fight or is still on cooldown, so onHurt never runs for it. onHurt rolls
 * hit and damage, spends an armed special attack, runs the staged AttackEvent and gives
 * experience. onDrops adds mob table rolls, and onPlayerTick advances workstation menus on the
 * server.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.container.ContainerMultiInventory
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.droptable.*
import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.library.entity.EntityThrownWeapon
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetSpecialEnergy
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.combatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.specialAttack
import com.teltavel.rsmc.skill.combat.weaponDetails
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.event.entity.living.LivingDropsEvent
import net.minecraftforge.event.entity.living.LivingHurtEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.PacketDistributor

/**
 * Hits of one living entity on another run the mod's combat, with mob drops; open workstation menus
 * make progress each server tick.
 */
object CombatHandler {
    /**
     * The attacker is the entity credited with the damage, not the projectile; non-living sources
     * and self-damage give null, and those hits skip the mod's combat.
     */
    private fun attacker(source: DamageSource, victim: LivingEntity) = (source.m_7639_() as? LivingEntity)?.takeIf { it != victim }

    /** A hit lands only if the attacker may fight the victim and its attack time has passed (a thrown weapon's at the throw). */
    @SubscribeEvent
    fun onAttack(event: LivingAttackEvent) {
        val attacker = attacker(event.source, event.entityLiving) ?: return
        // A held item without weapon details counts as attack time 48, which the fighting style
        // then adjusts.
        val attackTime = attacker.rsmc.equipment.fightingStyle.getAttackTime(attacker.m_21205_().weaponDetails?.attackTime ?: 48L)
        // && binds tighter than ||: thrown weapon hits skip the cooldown, and useCooldown is only
        // reached when the attacker may fight, so refused hits leave the cooldown alone.
        if (!CombatCalculator.canAttackerFight(attacker, event.entityLiving) ||
            event.source.m_7640_() !is EntityThrownWeapon && attacker.useCooldown("lastAttack", attackTime))
            event.isCanceled = true
    }

    /** The damage taken is rolled by the (thrown or held) weapon's combat type and stats, changed by an armed special attack. */
    @SubscribeEvent
    fun onHurt(event: LivingHurtEvent) {
        val attacker = attacker(event.source, event.entityLiving) ?: return
        val data = attacker.rsmc
        val thrown = (event.source.m_7640_() as? EntityThrownWeapon)?.stack
        // A thrown weapon's own stack counts, not whatever the attacker holds when it lands.
        val weapon = thrown ?: attacker.m_21205_()
        val type = weapon.combatType ?: CombatTypes.melee
        val details = CombatEventDetails(attacker, event.entityLiving, type)
        val stats = CombatCalculator.getWornStats(attacker, true, thrown = thrown).toMap().toMutableMap()
        // One random double against the hit chance: with chance 0.7 a roll of 0.82 misses. A miss
        // still builds the attack with 0 damage, so specials and listeners run.
        val hit = attacker.m_21187_().nextDouble() < CombatCalculator.calcHitChance(details, stats)
        val attack = AttackEvent.OnAttack(attacker, event.entityLiving, if (hit) type.calculateDamage(details, stats, event.amount).toDouble() else 0.0)
        // Energy is spent and the special disarmed before its scripts run, and the new value goes
        // to all clients; e.g. 100 energy and a cost of 25 leaves 75.
        weapon.specialAttack?.takeIf { data.specialArmed && data.special.value >= it.energy }?.let { special ->
            data.specialArmed = false
            data.special.value -= special.energy
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SetSpecialEnergy(attacker.m_142049_(), data.special.value))
            special.scripts.forEach { it.onAttack(attack) }
        }
        // Listeners add stage callbacks here, which then run in order MODIFY, DAMAGE, ATTACK.
        MinecraftForge.EVENT_BUS.post(attack)
        AttackEvent.Stage.values().forEach {
            attack.run(it)
            // The damage is set right after MODIFY, so DAMAGE and ATTACK callbacks see it with
            // modifiers applied: base 8 with +0.5 becomes 12.
            if (it == AttackEvent.Stage.MODIFY) event.amount = attack.amount.value.toFloat()
        }
        // Only players gain experience, and only for damage above 0, so misses give none; it is
        // the final damage times the combat type's experience factor.
        if (attacker is Player && event.amount > 0) data.equipment.fightingStyle.handleExp(attacker, event.amount * type.experience, type)
    }

    /** A mob killed by a player drops what its tables roll. */
    @SubscribeEvent
    fun onDrops(event: LivingDropsEvent) {
        val mob = event.entityLiving as? Mob ?: return
        val killer = event.source.m_7639_() as? Player ?: return
        // Tables are looked up by the entity type's registry name; types without an entry drop
        // only their normal loot.
        val pickers = MobDropTables[mob.m_6095_().registryName.toString()]?.pickers ?: return
        DropTables.getDrops(DropTableContext.create(mob, killer, mob.m_21187_(), DropSource.MOB), pickers)?.forEach {
            // The rolled stacks spawn at the mob's position alongside its normal drops.
            event.drops += ItemEntity(mob.f_19853_, mob.getX(), mob.getY(), mob.getZ(), it)
        }
    }

    @SubscribeEvent
    fun onPlayerTick(event: TickEvent.PlayerTickEvent) {
        // Only the END phase on the server side updates the player's open menu, once per tick.
        if (event.phase != TickEvent.Phase.END || event.player.f_19853_.f_46443_) return
        (event.player.f_36096_ as? ContainerMultiInventory)?.update()
    }
}
