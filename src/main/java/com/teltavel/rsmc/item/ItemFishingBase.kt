package com.teltavel.rsmc.item

import net.minecraft.world.item.Item

/**
 * A fishing tool (net, rod or harpoon); fish kits name the one they are caught with.
 */
class ItemFishingBase(props: Item.Properties) : Item(props)
