package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.plugins.getItem
import net.minecraft.world.item.ItemStack

/**
 * An item by registry name with a count (default 1).
 */
data class ItemStackDef(val item: String?, val count: Int?) {
    /**
     * A new stack on every read; empty when the item is missing or unknown.
     */
    val itemStack: ItemStack
        get() = item?.let(::getItem)?.let { ItemStack(it, count ?: 1) } ?: ItemStack.f_41583_
}
