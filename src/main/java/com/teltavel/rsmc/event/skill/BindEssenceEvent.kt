/*
 * Cancelable entity event carrying the rune being bound along with a mutable essence count,
 * multiplier and cooldown that handlers can change.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.library.kit.RuneItemKit
import net.minecraft.world.entity.LivingEntity

class BindEssenceEvent(
    entity: LivingEntity,
    val rune: RuneItemKit,
    var essenceUsed: Int,
    var multiplier: Double,
    override var cooldown: Long,
) : RSMCEntityEvent(entity), EventWithCooldown {
    override fun isCancelable(): Boolean = true
}
