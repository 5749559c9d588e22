/*
 * Screen that draws a skill's guides for the selected category and moves on to the next category
 * on any click. Rendering reads category again each frame, so a click shows on the next frame.
 */
package com.teltavel.rsmc.screen.skills.guide

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.guide.SkillGuide
import com.teltavel.rsmc.util.RenderUtils
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.TranslatableComponent

/**
 * Lists one category of a skill's guides, one row each, with the hovered row's tooltip. A click
 * moves to the next category.
 */
class ScreenSkillGuide(val skill: Skill) : Screen(skill.skillBase.displayName) {
    /**
     * If GENERAL isn't among the categories, indexOf gives -1 on the first click and the first
     * category is chosen.
     */
    private var category = SkillGuide.GENERAL

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.m_6305_(poses, mouseX, mouseY, partialTick)
        RenderUtils.drawScaledText(poses, 1f, TranslatableComponent(category), LEFT, TOP - 14, 0xFFFFFF)
        val guides = skill.skillBase.skillGuide.getGuides(category)
        guides.forEachIndexed { i, guide -> guide.render(poses, this, LEFT, TOP + i * ROW) }
        if (mouseX in LEFT until LEFT + WIDTH && mouseY >= TOP)
            // E.g. mouseY 75 gives (75 - 30) / 22 = 2, the third row; getOrNull gives nothing
            // below the last row, and a guide without a tooltip shows none.
            guides.getOrNull((mouseY - TOP) / ROW)?.tooltip?.render(poses, mouseX + 12, mouseY)
    }

    override fun m_6375_(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val categories = skill.skillBase.skillGuide.getCategories()
        // Wraps to the first category after the last.
        category = categories[(categories.indexOf(category) + 1) % categories.size]
        // Every button counts as handled, and super is not called.
        return true
    }

    companion object {
        private const val LEFT = 20
        private const val TOP = 30
        private const val ROW = 22
        private const val WIDTH = 170
    }
}
