package com.teltavel.rsmc.skill

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.guide.SkillGuide
import com.teltavel.rsmc.skill.guide.SkillOverviewGuide
import com.teltavel.rsmc.util.IterableObject
import com.teltavel.rsmc.util.RenderUtils
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation

/**
 * One skill's definition. It is also an equipment stat, so items can give skill bonuses.
 */
class SkillBase(override val name: String) : EquipmentStat {
    val displayName: Component get() = TranslatableComponent("skill.$name")

    /**
     * Starts with the skill's overview entry.
     */
    val skillGuide = SkillGuide().apply { addGuide(SkillOverviewGuide(this@SkillBase, "guide.$name.overview")) }

    /**
     * Draws the 16 px skill icon.
     */
    fun render(poses: PoseStack, x: Int, y: Int) =
        RenderUtils.drawTexture(poses, ResourceLocation("rsmc:textures/gui/skills/$name.png"), x, y, 16)

    override fun toString() = name
}

/**
 * All skills, keyed by lower-case name.
 */
object Skills : IterableObject<SkillBase>() {
    val ATTACK = skill("attack")
    val STRENGTH = skill("strength")
    val DEFENCE = skill("defence")
    val RANGED = skill("ranged")
    val PRAYER = skill("prayer")
    val MAGIC = skill("magic")
    val CONSTRUCTION = skill("construction")
    val HERBLORE = skill("herblore")
    val FARMING = skill("farming")

    // Skills that only data (requirements, guides) names.
    init {
        listOf("runecrafting", "hunter", "fishing", "cooking", "firemaking", "woodcutting", "mining", "smithing", "artisan")
            .forEach(::skill)
    }

    private fun skill(name: String) = register(SkillBase(name))
}
