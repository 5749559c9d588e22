/*
 * Provides a fixed guide that draws a caller-given title beside a skill icon, with a tooltip of
 * one translated line from the key. Level stays 0 and notification stays null, because their
 * setters are private and nothing in the class changes them. Render draws the icon at x+2, y+1,
 * then the title at x+42.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent

class TitledBasicGuide(private val title: Component, private val skill: SkillBase, translationKey: String) : Guide {
    override val tooltip: Tooltip = Tooltip(listOf(TooltipTextComponent(TranslatableComponent(translationKey))))

    override var level: Int = 0
        private set
    override var notification: Component? = null
        private set

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        // The icon sits one unit further right than in SkillOverviewGuide, which draws it at x+1.
        skill.render(poses, x + 2, y + 1)
        RenderUtils.drawScaledFitText(poses, title, 1F, 120, x + 42, y + 5, 0xFFFFFF);
    }
}
