package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.droptable.provider.DropProvider
import com.teltavel.rsmc.droptable.provider.tableProvider
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.RegistryObject

/**
 * Drop tables by key, such as "mob.bones".
 */
object DropTables : StringValueDataManager<DropTable>("dropTables", DropTable.Def::class) {
    /**
     * Builtin block that gets the manager as a parameter.
     */
    fun builtin(block: (DropTables, Map<String, Any>) -> Unit) = addBuiltin { block(this, it) }

    /**
     * Each picker rolls its table on its chance; null when nothing drops.
     */
    fun getDrops(context: DropTableContext, pickers: List<DropPicker>): List<ItemStack>? =
        pickers.filter { context.random.nextDouble() < it.chance }
            .flatMap { roll(it.table, context) }
            .ifEmpty { null }

    /**
     * An unknown key gives nothing.
     */
    fun roll(key: String, context: DropTableContext): List<ItemStack> = this[key]?.roll(context).orEmpty()

    class Builder {
        private val drops = mutableListOf<WeightedObject<Drop>>()

        val table get() = DropTable(drops.toList())

        fun weighted(drop: Drop, weight: Float) {
            drops += WeightedObject(drop, weight)
        }

        fun weighted(provider: DropProvider, weight: Float) = weighted(DropData.default.getDrop(provider), weight)

        fun weighted(stack: ItemStack, weight: Float) = weighted(stack.drops(), weight)

        fun weighted(item: Item, weight: Float) = weighted(ItemStack(item), weight)

        fun weighted(item: RegistryObject<out Item>, weight: Float) = weighted(item.get(), weight)

        /**
         * Rolls the table registered under key.
         */
        fun weighted(key: String, weight: Float) = weighted(Drop(tableProvider(key), DropData.default, table = key), weight)
    }
}
