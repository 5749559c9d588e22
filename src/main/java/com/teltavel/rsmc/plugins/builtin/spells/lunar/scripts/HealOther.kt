/*
 * Transfers health from the caster to a player the spell hits, capped at what the target is
 * missing. The target must be sneaking; otherwise both players are told and the impact still
 * returns true.
 */
package com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts

import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.plugins.builtin.spells.sendRemoteMessage
import net.minecraft.world.damagesource.EntityDamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import kotlin.math.min

class HealOther(
        private val percentage: Double
): SpellScript {
    override fun onImpactEntity(context: SpellContext, target: Entity): Boolean {
        target as? Player ?: return false
        val (caster) = context
        if(!target.isShiftKeyDown) {
            caster.sendRemoteMessage("${target.name.string} isn't sneaking, so can't receive your benefit.")
            target.sendRemoteMessage("${caster.name.string} tried to heal you.")
            return true
        }
        val targetLost = target.maxHealth - target.health
        // Example: a target missing 6 and a caster at 20 health with percentage 0.25 gives min(6,
        // 5) = 5, and the caster loses exactly what the target gains.
        val transferAmount = min(targetLost, caster.health * percentage.toFloat())
        caster.hurt(
                EntityDamageSource("status_effect", caster),
                transferAmount
        )
        target.heal(transferAmount)
        return true
    }

    override val properties get() = propMap(::percentage)
}
