package com.teltavel.rsmc.droptable.provider

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.plugins.api.script.BaseScript
import net.minecraft.world.item.ItemStack

/**
 * Gives the stacks of one drop, rolled [count] times.
 */
fun interface DropProvider : BaseScript {
    fun getDrops(context: DropTableContext, count: Int): List<ItemStack>
}

/**
 * count copies of the stack, split into full stacks.
 */
fun stackProvider(stack: ItemStack) = DropProvider { _, count -> stack.getStacks(count) }

/**
 * Rolls the table registered under key count times.
 */
fun tableProvider(key: String) = DropProvider { context, count -> (1..count).flatMap { DropTables.roll(key, context) } }
