package com.teltavel.rsmc.event

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

/**
 * A mod event about an entity, posted on the Forge bus.
 */
open class RSMCEntityEvent(val entity: LivingEntity) : Event()

interface EventWithCooldown {
    var cooldown: Long
}
