/*
 * Looks up the skills needed to break blocks, use tools and place blocks. Each table is keyed by
 * item, so block lookups first take the block's item. PlaceRequirements is filled from plugin
 * definitions, which may inherit from a parent.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.ToolRequirements
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

fun Block.getBreakRequirement(): SkillRequirements? = BreakRequirements[m_5456_()]

fun getToolRequirement(item: Item): SkillRequirements? = ToolRequirements[item]

/**
 * The JvmName keeps this receiver form from clashing with the top-level getToolRequirement(Item),
 * which has the same JVM signature.
 */
@JvmName("toolRequirementOf")
fun Item.getToolRequirement(): SkillRequirements? = ToolRequirements[this]

/**
 * Skills needed to place a block, keyed by its item like the break and tool tables.
 */
object PlaceRequirements : ItemValueDataManager<SkillRequirements>("placeRequirements", PlaceRequirementDef::class)

class PlaceRequirementDef(val skills: Map<String, MapSkillDef>?) : PluginDef<SkillRequirements> {
    override fun process(name: String, parent: SkillRequirements?, manager: PluginManager) {
        val item = getItem(name) ?: return
        // The definition's own skills win over the parent's. With neither, nothing is stored, and
        // an unknown item name is skipped at the line above.
        PlaceRequirements[item] = skills?.resolve() ?: parent ?: return
    }
}

fun Item.getPlaceRequirement(): SkillRequirements? = PlaceRequirements[this]

/**
 * The block's item (m_5456_) is the key, so a block and its item share one entry.
 */
fun Block.getPlaceRequirement(): SkillRequirements? = m_5456_().getPlaceRequirement()

/**
 * Thrown weapons fire themselves, so they count from the ammo slot whatever the weapon.
 */
fun isAlwaysValidInAmmoSlot(item: Item): Boolean = item is ItemThrown
