package com.teltavel.rsmc.item

import net.minecraft.world.item.Item

/**
 * A weapon for melee combat; its stats and requirements come from EquipmentDetails.
 */
class ItemMeleeWeapon(props: Item.Properties) : Item(props)
