package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.skill.Skill
import net.minecraft.world.entity.LivingEntity

/**
 * [entity] is about to gain [exp] in [skill]; listeners may change the amount.
 */
class GainExpEvent(val skill: Skill, entity: LivingEntity, var exp: Double) : RSMCEntityEvent(entity)
