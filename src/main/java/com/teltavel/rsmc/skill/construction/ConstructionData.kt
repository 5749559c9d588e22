/*
 * Describes how an item is built in the Construction skill: its skill requirements, nail power,
 * prefab flag, craft time, guide category and guide entry. Def.process builds an instance from
 * plugin data keyed by item id. It takes each missing field from the parent entry, or else from a
 * default, and stores the result in Constructions. onAdded and onRemoved add and remove the guide
 * in the Construction skill guide under the same category.
 */
package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.item.ItemNail
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries
import kotlin.math.ceil

class ConstructionData(
    val requirements: SkillRequirements,
    val nailPower: Int,
    val prefab: Boolean,
    val craftTime: Int,
    val category: String,
    val guide: Guide
) : PluginObject {
    override fun onAdded() {
        Skills.CONSTRUCTION.skillGuide.addGuide(guide, category)
    }

    override fun onRemoved() {
        Skills.CONSTRUCTION.skillGuide.removeGuide(guide, category)
    }

    /**
     * Returns 0 when no nails are needed and null when the item is not an ItemNail. Otherwise it
     * returns the nail count rounded up: nailPower 5 with nails of power 2 gives ceil(2.5) = 3.
     */
    fun getNailCount(item: Item): Int? {
        if(nailPower == 0)
            return 0
        return (item as? ItemNail)?.let {
            ceil(nailPower / it.power.toDouble()).toInt()
        }
    }

    override fun toDef(): PluginDef<*>? {
        // The guide is not written to the Def; process rebuilds it from the item and the
        // requirements.
        return Def(requirements.toMapSkillDef(), category, nailPower, prefab, craftTime)
    }

    class Def(val skills: Map<String, MapSkillDef>?, val category: String?, val nailPower: Int?, val prefab: Boolean?, val craftTime: Int?) : PluginDef<ConstructionData> {
        override fun process(name: String, parent: ConstructionData?, manager: PluginManager) {
            // An id that names no registered item ends processing without storing anything.
            val block = ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name)) ?: return
            val skillRequirements = skills?.resolve() ?: parent?.requirements ?: SkillRequirements()
            val category = category ?: parent?.category ?: "guide.construction.category.misc"
            val nailPower = nailPower ?: parent?.nailPower ?: 0
            val prefab = prefab ?: parent?.prefab ?: false
            val craftTime = craftTime ?: parent?.craftTime ?: 10
            val item = block.stack
            val notification = TranslatableComponent("guide.construction.notification", item.hoverName)
            val lines = listOf(
                TranslatableComponent("guide.construction.description", item.hoverName),
                TranslatableComponent("guide.construction.nail_value", nailPower)
            )
            // The guide level is the Construction requirement level, or 0 when the requirements
            // have none.
            val guide = TitledItemGuide(
                skillRequirements.getRequirement(Skills.CONSTRUCTION)?.level ?: 0,
                item,
                notification,
                lines
            )
            Constructions[block] = ConstructionData(
                skillRequirements,
                nailPower,
                prefab,
                craftTime,
                category,
                guide
            )
        }

    }
}
