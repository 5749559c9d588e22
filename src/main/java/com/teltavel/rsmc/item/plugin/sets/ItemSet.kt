package com.teltavel.rsmc.item.plugin.sets

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import net.minecraft.world.item.ItemStack

/**
 * Items that assemble into one set item; name is the set's key in ItemSets.
 */
class ItemSet(val name: String, val items: List<ItemStack>) : PluginObject {
    override fun toDef() = Def(items.map { it.m_41720_().registryName.toString() })

    /**
     * items lists one registry name per stack of one.
     */
    class Def(val items: List<String>?) : PluginDef<ItemSet> {
        override fun process(name: String, parent: ItemSet?, manager: PluginManager) {
            val stacks = items?.map { ItemStack(getItem(it) ?: return) } ?: parent?.items ?: return
            ItemSets[name] = ItemSet(name, stacks)
        }
    }
}
