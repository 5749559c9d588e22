package com.teltavel.rsmc.skill

import net.minecraft.Util
import net.minecraft.world.entity.LivingEntity

fun Iterable<SkillData>.canAccess(entity: LivingEntity): Boolean = all { it.canAccess(entity) }

/**
 * Like canAccess, and sends the entity one line for each requirement it fails.
 */
fun Iterable<SkillData>.checkAndNotify(entity: LivingEntity): Boolean {
    val failed = filterNot { it.canAccess(entity) }
    // Sent on the client side only, as the other requirement messages are.
    if (entity.f_19853_.f_46443_) failed.forEach { entity.m_6352_(it.failureText, Util.f_137441_) }
    return failed.isEmpty()
}
