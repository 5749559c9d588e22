/*
 * Shows a skill's own entry in the guide. Its tooltip is one translated line from the given key,
 * its level is fixed at 0, and it has no notification. Render draws the skill icon offset by one,
 * then the skill's display name in white at x+42 with a fit width of 120.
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

class SkillOverviewGuide(private val skillBase: SkillBase, translationKey: String) : Guide {
    override var notification: Component? = null
        private set

    override val tooltip: Tooltip = Tooltip(listOf(TooltipTextComponent(TranslatableComponent(translationKey))))

    /**
     * Level 0 means this guide counts as unlevelled in SkillGuide's category ordering.
     */
    override val level: Int
        get() = 0

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        skillBase.render(poses, x + 1, y + 1)
        RenderUtils.drawScaledFitText(poses, skillBase.displayName, 1F, 120, x + 42, y + 5, 0xFFFFFF);
    }
}
