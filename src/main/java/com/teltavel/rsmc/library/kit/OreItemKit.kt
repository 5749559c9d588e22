package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.tint
import net.minecraft.world.item.Item

/**
 * An ore and its stone spirit.
 */
class OreItemKit(name: String, color: Int) : ItemKit(name) {
    private val spirit = ItemLibrary.item("item_stone_spirit_$name") { Item(Props.main).tint(color) }

    /**
     * A drop of count stone spirits of this ore.
     */
    fun spirits(count: Int) = spirit.get().drops(count)
}
