package com.teltavel.rsmc.skill.guide

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.util.RenderUtils
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack

/**
 * One row of a skill guide. Guides sort by level.
 */
interface Guide : Comparable<Guide> {
    val level: Int
    /**
     * Sent to the player on reaching level; null sends nothing.
     */
    val notification: Component?
    val tooltip: Tooltip

    fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int)

    override fun compareTo(other: Guide): Int = level.compareTo(other.level)

    companion object {
        fun renderStackOnly(x: Int, y: Int, stack: ItemStack) {
            RenderSystem.m_69493_()
            RenderSystem.m_157429_(1f, 1f, 1f, 1f)
            Minecraft.m_91087_().m_91291_().m_115123_(stack, x + 1, y + 1)
        }

        fun renderTitle(poses: PoseStack, x: Int, y: Int, title: Component) =
            RenderUtils.drawScaledFitText(poses, title, 1f, 120, x + 42, y + 5, 0xFFFFFF)

        /**
         * Right-aligned to end at x + 38; green when the screen's skill reaches it, else red.
         * Negative levels show as 0.
         */
        fun renderLevel(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int, level: Int) {
            val required = level.coerceAtLeast(0)
            val font = Minecraft.m_91087_().f_91062_
            val text = "$required"
            val color = if (screen.skill.effectiveLevel >= required) Colors.green.dark else Colors.red.dark
            font.m_92883_(poses, text, x + 38f - font.m_92895_(text), y + 5f, color)
        }
    }
}
