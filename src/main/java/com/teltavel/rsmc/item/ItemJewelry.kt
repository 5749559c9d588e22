package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.CraftingItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * A ring or necklace; each stack records the metal and gem it is made of.
 */
class ItemJewelry(props: Item.Properties) : Item(props) {
    fun getItem(crafting: CraftingItemKit, gem: GemItemKit): ItemStack = stack {
        m_128359_(KEY_METAL, crafting.name)
        m_128359_(KEY_GEM, gem.name)
    }

    companion object {
        private const val KEY_METAL = "metal"
        private const val KEY_GEM = "gem"

        /**
         * The kits themselves, so callers may compare them by identity; null for unknown names.
         */
        fun getKits(stack: ItemStack): Pair<CraftingItemKit, GemItemKit>? {
            val tag = stack.m_41783_() ?: return null
            val crafting = ItemLibrary.Crafting[tag.m_128461_(KEY_METAL)] ?: return null
            val gem = ItemLibrary.Gem[tag.m_128461_(KEY_GEM)] ?: return null
            return crafting to gem
        }
    }
}
