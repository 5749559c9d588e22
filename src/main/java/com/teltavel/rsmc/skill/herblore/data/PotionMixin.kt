package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.getColorString
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent

/**
 * A herb or liquid mixed into a potion: a fixed potency, a potency that scales, and a colour.
 */
class PotionMixin(
    val requirements: SkillRequirements,
    val staticPotency: Int,
    val dynamicPotency: Double,
    val color: Int
) : PluginObject {
    fun getPotencyStrings(): List<Component> = listOf(
        TranslatableComponent("guide.herblore.potency.static", staticPotency),
        TranslatableComponent("guide.herblore.potency.dynamic", dynamicPotency)
    )

    /**
     * HerbDef and LiquidDef write the same fields, so either reads this back.
     */
    override fun toDef() = HerbDef(requirements.toMapSkillDef(), staticPotency, dynamicPotency, getColorString(color))

    class HerbDef(
        override val skills: Map<String, MapSkillDef>?,
        override val staticPotency: Int?,
        override val dynamicPotency: Double?,
        override val color: String?
    ) : PotionMixinDef {
        override val target get() = Herbs
    }

    class LiquidDef(
        override val skills: Map<String, MapSkillDef>?,
        override val staticPotency: Int?,
        override val dynamicPotency: Double?,
        override val color: String?
    ) : PotionMixinDef {
        override val target get() = Liquids
    }
}
