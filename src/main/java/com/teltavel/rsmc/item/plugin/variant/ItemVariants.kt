package com.teltavel.rsmc.item.plugin.variant

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef

/**
 * A named variant of an item, such as one tier of a clue scroll: the item with a string tag.
 */
class ItemVariant(val item: String, val tag: Map<String, String>) : PluginObject {
    override fun toDef() = Def(item, tag)

    class Def(val item: String?, val tag: Map<String, String>?) : PluginDef<ItemVariant> {
        override fun process(name: String, parent: ItemVariant?, manager: PluginManager) {
            ItemVariants[name] = ItemVariant(item ?: parent?.item ?: return, tag ?: parent?.tag ?: emptyMap())
        }
    }
}

/**
 * Named item variants, loaded before the combination recipes that refer to them.
 */
object ItemVariants : StringValueDataManager<ItemVariant>("itemVariants", ItemVariant.Def::class)
