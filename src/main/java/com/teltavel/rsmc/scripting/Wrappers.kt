package com.teltavel.rsmc.scripting

import net.minecraft.world.entity.Entity
import net.minecraft.world.item.ItemStack

/**
 * What scripts see of an entity.
 */
class EntityWrapper(val entity: Entity)

/**
 * What scripts see of an item stack.
 */
class ItemWrapper(val stack: ItemStack)

fun Entity.getWrapped() = EntityWrapper(this)
