package com.teltavel.rsmc.item

import net.minecraft.world.item.Item

/**
 * A potion; the smelter melts any of them back into an empty vial.
 */
class ItemPotion(props: Item.Properties) : Item(props)
