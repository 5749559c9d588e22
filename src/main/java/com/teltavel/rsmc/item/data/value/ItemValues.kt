package com.teltavel.rsmc.item.data.value

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * The coin value of one item.
 */
class ItemValue(val value: Int) : PluginObject {
    override fun toDef() = Def(value)

    class Def(val value: Int?) : PluginDef<ItemValue> {
        override fun process(name: String, parent: ItemValue?, manager: PluginManager) {
            val item = getItem(name) ?: return
            ItemValues[item] = ItemValue(value ?: parent?.value ?: 0)
        }
    }
}

/**
 * Coin values per item. Recipe value mapping runs as a builtin, so the recipes load first.
 */
object ItemValues : ItemValueDataManager<ItemValue>("itemValues", ItemValue.Def::class) {
    override fun getDependencies(list: List<DataManager<*>>) = listOf(CombinationRecipes)

    fun getValue(item: Item): Int = this[item]?.value ?: 0

    operator fun Item.plusAssign(value: Int) {
        this@ItemValues[this] = ItemValue(value)
    }

    operator fun Item.plus(value: Int): Int = getValue(this) + value

    operator fun Item.times(count: Int): Int = getValue(this) * count

    /**
     * Shares the inputs' total value equally over every output item that has no value yet, e.g.
     * two inputs worth 30 each make three outputs worth 20. Nothing is mapped while any input has
     * no value.
     */
    fun doRecipeMapping(inputs: List<ItemStack>, outputs: List<ItemStack>) {
        val stacks = inputs.filterNot { it.m_41619_() }
        if (stacks.isEmpty() || stacks.any { this[it.m_41720_()] == null }) return
        val total = stacks.sumOf { getValue(it.m_41720_()) * it.count }
        val count = outputs.sumOf { it.count }
        if (count <= 0) return
        outputs.map { it.m_41720_() }.distinct().filter { this[it] == null }.forEach { it += total / count }
    }
}
