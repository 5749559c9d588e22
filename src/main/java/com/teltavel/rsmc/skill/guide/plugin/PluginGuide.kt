/*
 * Wraps one guide with its skill and category as a plugin object, putting it into the skill's
 * guide on onAdded and taking it out on onRemoved. Def turns a definition into such an object with
 * defaults for missing fields.
 */
package com.teltavel.rsmc.skill.guide.plugin

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.SkillGuide
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.item.ItemStack

class PluginGuide(private val skill: SkillBase, private val category: String, private val guide: Guide) : PluginObject {
    override fun onAdded() {
        skill.skillGuide.addGuide(guide, category)
    }

    override fun onRemoved() {
        skill.skillGuide.removeGuide(guide, category)
    }

    override fun toString(): String {
        return "skill: ${skill.name}, category: $category, guide: $guide"
    }

    /**
     * Only title is non-nullable; every other field falls back to a default in process.
     */
    class Def(
        val skill: String?,
        val category: String?,
        val level: Int?,
        val icon: ItemStackDef?,
        val title: String,
        val notification: String?,
        val description: List<String>?
    ) : PluginDef<PluginGuide> {
        override fun process(name: String, manager: PluginManager) {
            // A missing or unknown skill name skips the entry without any error.
            skill?.let {
                Skills[it]?.let { base ->
                    val category = category ?: SkillGuide.GENERAL
                    val level = level ?: 0
                    val icon = icon?.itemStack ?: ItemStack.EMPTY
                    // Title, notification and description are shown as literal text, not as
                    // translation keys.
                    val title = TextComponent(title)
                    val note = notification?.let { n -> TextComponent(n) }
                    val desc = description?.map { d -> TextComponent(d) } ?: listOf()
                    val guide = TitledItemGuide(level, icon, title, note, desc)
                    // Added through Guides, the same manager that holds the guides built in code.
                    Guides.addItem(PluginGuide(base, category, guide))
                }
            }
        }
    }
}
