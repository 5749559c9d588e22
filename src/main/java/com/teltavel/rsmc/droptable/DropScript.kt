package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.plugins.api.script.BaseScript
import net.minecraft.world.item.ItemStack

/**
 * Runs on the stacks of a drop before they are given, and may change them.
 */
interface DropScript : BaseScript {
    fun onDrop(context: DropTableContext, drops: MutableList<ItemStack>) {}
}
