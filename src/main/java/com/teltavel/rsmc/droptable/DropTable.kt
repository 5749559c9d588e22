package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.world.item.ItemStack

/**
 * Weighted drops, plus generator scripts that add drops for each roll.
 */
class DropTable(
    val drops: List<WeightedObject<Drop>>,
    val generators: List<DropGeneratorScript> = emptyList(),
) : PluginObject {
    /**
     * Picks one drop; its odds are its weight over the total. An empty table gives nothing.
     */
    fun roll(context: DropTableContext): List<ItemStack> {
        val entries = drops + generators.flatMap { it.generateDrops(context) }
        var pick = context.random.nextDouble() * entries.sumOf { it.weight.toDouble() }
        val drop = entries.firstOrNull { pick -= it.weight; pick < 0 } ?: entries.lastOrNull() ?: return emptyList()
        return drop.value.roll(context)
    }

    override fun toDef() = Def(drops.map { it.value.toDef(it.weight) }, generators.map { it.toDef() })

    /**
     * Missing fields keep the parent's.
     */
    data class Def(val drops: List<Drop.Def>?, val generators: List<ScriptDef>?) : PluginDef<DropTable> {
        override fun process(name: String, parent: DropTable?, manager: PluginManager) {
            DropTables[name] = DropTable(
                drops?.mapNotNull { it.getWeightedDrop(manager) } ?: parent?.drops.orEmpty(),
                generators?.let { manager.resolve(it, DropGeneratorScript::class) } ?: parent?.generators.orEmpty(),
            )
        }
    }
}
