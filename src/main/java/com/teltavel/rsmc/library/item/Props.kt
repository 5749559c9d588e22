package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.library.itemgroup.ItemGroups
import net.minecraft.world.item.Item
import net.minecraft.world.food.FoodProperties

/**
 * Item properties shared by the library's items.
 */
object Props {
    val main: Item.Properties = Item.Properties().m_41491_(ItemGroups.main)
    val cooking: Item.Properties = Item.Properties().m_41491_(ItemGroups.main)
    val food: Item.Properties = Item.Properties().m_41491_(ItemGroups.main).m_41489_(FoodProperties.Builder().m_38767_())
    val farming: Item.Properties = Item.Properties().m_41491_(ItemGroups.farming)
    /**
     * Weapons and armour do not stack.
     */
    val equipment: Item.Properties = Item.Properties().m_41491_(ItemGroups.main).m_41487_(1)

    /**
     * Gear that wears out, 250 uses per tier (the host's iron tier has 250).
     */
    fun durable(tier: Double): Item.Properties = Item.Properties().m_41491_(ItemGroups.main).m_41503_((250 * tier).toInt())
}
