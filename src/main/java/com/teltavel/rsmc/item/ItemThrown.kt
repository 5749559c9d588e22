package com.teltavel.rsmc.item

import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item

/**
 * A thrown weapon (dart, javelin). attackTime is the ticks between throws; the entity type is read
 * at throw time, because it is not registered yet when the item is built.
 */
class ItemThrown(
	props: Item.Properties,
	val color: Int,
	val attackTime: Int,
	val entityType: () -> EntityType<*>,
) : Item(props)
