/*
 * Carries a copy of the thrown stack while in flight. When it hits an entity, the damage source
 * ties the hit to itself and its owner (m_37282_), and the entity then removes itself.
 */
package com.teltavel.rsmc.library.entity

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.projectile.ThrowableProjectile
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.EntityHitResult

/**
 * A dart or javelin in flight; its hit is the owner's attack with [stack].
 */
class EntityThrownWeapon : ThrowableProjectile {
    /**
     * Entities built by the type factory keep this empty stack; only the owner constructor
     * replaces it.
     */
    var stack: ItemStack = ItemStack.f_41583_

    constructor(type: EntityType<EntityThrownWeapon>, level: Level) : super(type, level)

    constructor(type: EntityType<EntityThrownWeapon>, owner: LivingEntity, stack: ItemStack) : super(type, owner, owner.f_19853_) {
        this.stack = stack
    }

    override fun m_5790_(hit: EntityHitResult) {
        // Each hit deals a fixed 1 damage.
        hit.m_82443_().hurt(DamageSource.m_19361_(this, m_37282_()), 1f)
        m_146870_()
    }
}
