package com.teltavel.rsmc.recipe.smithing

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import kotlin.reflect.KClass

/**
 * Work that one unit of an input item takes at a smithing station, set by plugins per item name.
 * An item without a value takes 1.
 */
abstract class SmithingProgress(name: String, defType: KClass<out PluginDef<Value>>) :
    ItemValueDataManager<SmithingProgress.Value>(name, defType) {

    class Value(val progress: Int) : PluginObject

    fun getProgressForItem(item: Item): Int = this[item]?.progress ?: 1

    /**
     * Sum of each stack's per-item work times its count; e.g. 2 bars worth 25 give 50.
     */
    fun calculateProgress(inputs: List<ItemStack>): Int = inputs.sumOf { getProgressForItem(it.m_41720_()) * it.m_41613_() }

    /**
     * An entry keyed by item name. Without a progress the replaced entry's value is kept.
     */
    abstract class Def(private val progress: Int?) : PluginDef<Value> {
        abstract val table: SmithingProgress

        override fun process(name: String, parent: Value?, manager: PluginManager) {
            val item = getItem(name) ?: return
            table[item] = Value(progress ?: parent?.progress ?: return)
        }
    }
}
