package com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.provider.DropProvider
import com.teltavel.rsmc.item.getStacks
import net.minecraft.world.item.ItemStack

/**
 * The stack in bulk: min to max of it for each count.
 */
class DropNote(private val stack: ItemStack, private val min: Int, private val max: Int) : DropProvider {
	override fun getDrops(context: DropTableContext, count: Int): List<ItemStack> =
		stack.getStacks((1..count).sumOf { context.random.nextInt(min, max + 1) })
}
