/*
 * Lets the caster give a share of their own health to sneaking players nearby, dividing it so no
 * one is healed past their maximum. The caster takes damage equal only to what was actually handed
 * out.
 */
package com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts

import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.plugins.builtin.spells.sendRemoteMessage
import net.minecraft.world.damagesource.EntityDamageSource
import net.minecraft.world.entity.player.Player
import kotlin.math.min

class HealGroup(
        private val radius: Double,
        private val percentage: Double
): SpellScript {
    override fun onSpellCast(context: SpellContext): Boolean {
        val (caster, world) = context
        val aabb = caster.boundingBox.inflate(radius)
        val entities = world.getEntitiesOfClass(Player::class.java, aabb)
        // The caster is excluded and only sneaking players qualify; with none, nothing is spent
        // and the cast fails.
        val targetPlayers = entities.filter { it != caster && it.isShiftKeyDown }
        if(targetPlayers.isEmpty()) {
            caster.sendRemoteMessage("No players received your benefit.")
            return false
        }
        var pool = caster.health * percentage.toFloat()
        val amounts = targetPlayers.associateWithTo(mutableMapOf()) { 0f }
        // Split the pool evenly among players that aren't full yet, until it runs dry or everyone is full
        while(pool > 0.01) {
            val playersToHeal =
                    amounts.filterTo(mutableMapOf()) { (it.key.health + it.value) < it.key.maxHealth }
            if(playersToHeal.isEmpty()) break
            // Example: pool 10, players missing 2 and 20: the first round gives 2 and 5, leaving
            // 3, and the second round gives those 3 to the player still short.
            val divvied = pool / playersToHeal.size
            playersToHeal.forEach { (player, health) ->
                val toHeal = min(player.maxHealth - player.health - health, divvied)
                amounts[player] = (amounts[player] ?: 0f) + toHeal
                pool -= toHeal
            }
        }
        amounts.forEach {
            it.key.heal(it.value)
        }
        // The starting pool minus any leftover equals the total healing given; the caster's health
        // has not changed yet, so this recomputes the same starting pool.
        val damage = caster.health * percentage.toFloat() - pool
        caster.hurt(EntityDamageSource("status_effect", caster), damage)
        return true
    }

    override val properties get() = propMap(::radius, ::percentage)
}
