package com.teltavel.rsmc.plugins.api.data

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.world.item.Item
import kotlin.reflect.KClass

/**
 * Keys are game items, read from and written as strings.
 */
abstract class ItemValueDataManager<V : PluginObject>(
    name: String,
    defType: KClass<out PluginDef<V>>
) : KeyValueDataManager<Item, V>(name, defType) {
    // Qualified so the top-level lookup is used instead of the inherited getItem member
    final override fun getKeyFromString(key: String): Item? {
        return com.teltavel.rsmc.plugins.getItem(key)
    }

    /**
     * Dump files use the item's registry name as the text key.
     */
    final override fun getKeyAsString(key: Item): String {
        return key.registryName.toString()
    }
}
