package com.teltavel.rsmc.item

import net.minecraft.world.item.Item

/**
 * Nails for Construction; a build of nail power p takes ceil(p / power) of them.
 */
class ItemNail(props: Item.Properties, val power: Int) : Item(props)
