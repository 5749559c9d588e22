/*
 * Drop provider that gives one item in a random quantity for each roll, together with the builtin
 * provider that builds it from an item name.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.provider.DropProvider
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.getItem
import net.minecraft.world.item.ItemStack

/**
 * The stack in bulk: min to max of it for each count.
 */
class DropNote(private val stack: ItemStack, private val min: Int, private val max: Int) : DropProvider {
    /**
     * nextInt's upper bound is exclusive, hence max + 1; e.g. count 2 with min 5 and max 10 might
     * draw 7 and 10, and getStacks gets the total 17.
     */
    override fun getDrops(context: DropTableContext, count: Int): List<ItemStack> =
        stack.getStacks((1..count).sumOf { context.random.nextInt(min, max + 1) })

    /**
     * The keys match the Provider's fields, so these properties can rebuild it.
     */
    override val properties get() = mapOf("item" to stack.m_41720_().registryName.toString(), "min" to min, "max" to max)

    /** max defaults to min. */
    class Provider(val item: String, val min: Int, val max: Int?) : BuiltinProvider<DropNote> {
        // An item name that isn't registered gives no script.
        override fun getScript() = getItem(item)?.let { DropNote(ItemStack(it), min, max ?: min) }
    }
}
