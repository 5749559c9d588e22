/*
 * Drop provider that gives talismans of one rune chosen at random.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.provider.DropProvider
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.ItemStack
import kotlin.random.asKotlinRandom

/**
 * count of one rune's talisman, every rune alike.
 */
class DropTalisman : DropProvider {
    /**
     * The rune is picked once per call with the context's random, so all count items are talismans
     * of that one rune.
     */
    override fun getDrops(context: DropTableContext, count: Int): List<ItemStack> =
        ItemStack(ItemLibrary.Rune.map { it.talisman }.random(context.random.asKotlinRandom())).getStacks(count)
}
