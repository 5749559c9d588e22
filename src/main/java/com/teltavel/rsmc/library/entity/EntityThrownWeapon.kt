package com.teltavel.rsmc.library.entity

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

/**
 * A dart or javelin in flight.
 */
class EntityThrownWeapon(type: EntityType<EntityThrownWeapon>, level: Level) : Entity(type, level)
