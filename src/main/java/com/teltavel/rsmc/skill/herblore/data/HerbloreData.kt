/*
 * Registers herb and liquid mixins as built-in entries in their data managers, each stored under
 * its item, and then adds skill-guide entries for them. addHerb and addLiquid differ only in the
 * manager they fill and the category string they pass to addGuides.
 */
package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.guide.plugin.PluginGuide
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item

object HerbloreData {
    fun addLiquid(item: Item, liquid: PotionMixin) {
        Liquids.builtin { _ ->
            this[item] = liquid
        }
        addGuides(liquid, item, "liquids")
    }

    fun addHerb(item: Item, herb: PotionMixin) {
        Herbs.builtin { _ ->
            this[item] = herb
        }
        addGuides(herb, item, "herbs")
    }

    /**
     * Builds one guide for each requirement of the mixin, all sharing the same stack, notification
     * and description, so a mixin with no requirements adds no guide. The description is the
     * category text followed by the mixin's potency strings. The category string forms the keys,
     * so "herbs" yields "guide.herblore.herbs.description" and "guide.herblore.herbs.category".
     */
    private fun addGuides(mixin: PotionMixin, item: Item, category: String) {
        Guides.builtin { _ ->
            val stack = item.getStack()
            val notification = TranslatableComponent(
                "guide.herblore.mixins.notification",
                stack.m_41786_()
            )
            val description = listOf(TranslatableComponent("guide.herblore.$category.description"))
                .plus(mixin.getPotencyStrings())

            mixin.requirements.forEach {
                val guide: Guide = TitledItemGuide(
                    it.level,
                    stack,
                    notification,
                    description
                )

                addItem(
                    PluginGuide(
                    it.skillBase,
                    "guide.herblore.$category.category",
                    guide
                )
                )
            }
        }
    }
}
