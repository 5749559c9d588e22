package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.droptable.provider.DropProvider
import com.teltavel.rsmc.droptable.provider.stackProvider
import com.teltavel.rsmc.droptable.provider.tableProvider
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.builtin.mobs.BuiltinDropTables
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.Util
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.TagParser
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.RegistryObject

/**
 * One entry of a drop table: what drops ([provider]) and how many ([data]).
 */
class Drop(val provider: DropProvider, val data: DropData, val item: Item? = null, val table: String? = null, val tag: CompoundTag? = null) {
    fun roll(context: DropTableContext): List<ItemStack> {
        val drops = provider.getDrops(context, data.randomCount(context.random)).toMutableList()
        data.scripts.forEach { it.onDrop(context, drops) }
        // Announced drops are told to the player who receives them.
        if (data.announce) (context.other as? Player)?.let { player ->
            drops.forEach { player.m_6352_(TextComponent("Rare drop: ${it.m_41613_()} x ${it.m_41786_().string}"), Util.f_137441_) }
        }
        return drops
    }

    fun toDef(weight: Float) = Def(item?.registryName?.toString(), tag?.m_7916_(), table, provider.takeIf { item == null && table == null }?.toDef(),
        data.min, data.max, data.groom, data.exclusive, data.announce, data.scripts.map { it.toDef() }, weight)

    /**
     * A drop in plugin JSON: an item by name (with its stack's tag as text), a table by key or a drop
     * provider script, with the DropData fields and its weight (default 1).
     */
    data class Def(
        val item: String?,
        val tag: String?,
        val table: String?,
        val provider: ScriptDef?,
        val min: Int?,
        val max: Int?,
        val groom: Boolean?,
        val exclusive: Boolean?,
        val announce: Boolean?,
        val scripts: List<ScriptDef>?,
        val weight: Float?,
    ) {
        /**
         * Null when no item, table or provider resolves.
         */
        fun getWeightedDrop(manager: PluginManager): WeightedObject<Drop>? {
            val found = item?.let(::getItem)
            val key = table.takeIf { found == null }
            val tag = tag?.let(TagParser::m_129359_)
            val provider = found?.let { stackProvider(ItemStack(it).apply { m_41751_(tag) }) }
                ?: key?.let(::tableProvider)
                ?: provider?.let { manager.resolve(it, DropProvider::class) }
                ?: return null
            val min = min ?: 1
            val scripts = scripts?.let { manager.resolve(it, DropScript::class) }.orEmpty()
            val data = DropData(min, max ?: min, groom ?: false, exclusive ?: false, announce ?: false, scripts)
            return WeightedObject(Drop(provider, data, found, key, tag), weight ?: 1f)
        }
    }
}

/**
 * Drops nothing; its def names the empty table NOTHING.
 */
val NOTHING_DROP = Drop({ _, _ -> emptyList() }, DropData.default, table = BuiltinDropTables.NOTHING)

fun ItemStack.drops(min: Int = 1, max: Int = min, announce: Boolean = false) =
    Drop(stackProvider(this), DropData(min, max, announce = announce), m_41720_(), tag = m_41783_())

fun Item.drops(min: Int = 1, max: Int = min, announce: Boolean = false) = ItemStack(this).drops(min, max, announce)

fun RegistryObject<out Item>.drops(min: Int = 1, max: Int = min, announce: Boolean = false) = get().drops(min, max, announce)
