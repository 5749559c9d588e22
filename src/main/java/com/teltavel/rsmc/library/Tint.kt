package com.teltavel.rsmc.library

import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

/**
 * The colour handlers of tinted items and blocks; the client registers them with its colour tables.
 */
val itemColors = mutableMapOf<Item, ItemColorDelegate>()
val blockColors = mutableMapOf<Block, BlockColorDelegate>()

/**
 * One colour per model layer, in order; layers past the last colour stay white.
 */
fun <T : Item> T.tint(vararg colors: Int): T = apply {
    itemColors[this] = ItemColorDelegate { _, layer -> colors.getOrElse(layer) { 0xFFFFFF } }
}

// Same JVM signature as the vararg form.
@JvmName("tintLayers")
infix fun <T : Item> T.tint(colors: IntArray): T = tint(*colors)
