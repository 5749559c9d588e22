/*
 * Represents one skill-guide entry made of an item stack, a required level and a title, with an
 * optional notification and tooltip lines. The secondary constructor and the Builder default the
 * title to stack.m_41786_(). The companion invoke makes a Builder, runs the setup block on it,
 * then builds the guide. render draws the item, the level in a colour showing whether the screen's
 * skill reaches it, and the title.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack

class TitledItemGuide(
    override val level: Int,
    private val stack: ItemStack,
    private val title: Component,
    override val notification: Component? = null,
    description: List<Component> = emptyList()
) : Guide {
    constructor(level: Int, stack: ItemStack, notification: Component? = null, description: List<Component> = emptyList()) : this(
        level,
        stack,
        stack.m_41786_(),
        notification,
        description
    )

    /**
     * Each description component becomes one tooltip text line, so an empty description gives an
     * empty tooltip.
     */
    override val tooltip = Tooltip(
        description.map {
            TooltipTextComponent(it)
        }
    )

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)

        val xRender = x + 1
        val yRender = y + 1

        val fontRenderer = Minecraft.m_91087_().f_91062_
        val itemRenderer = Minecraft.m_91087_().m_91291_()

        itemRenderer.m_115123_(stack, xRender, yRender)

        if (stack.m_41613_() > 1)
            itemRenderer.m_115174_(fontRenderer, stack, xRender, yRender, "${stack.m_41613_()}")

        // Negative levels are shown and compared as 0
        val level = this.level.coerceAtLeast(0)
        // Green when effectiveLevel is at least the clamped level, else red; for example, level -3
        // shows 0 and is met by any effective level of 0 or more.
        val playerHasLevel = screen.skill.effectiveLevel >= level

        val levelString = "$level"
        val levelWidth = fontRenderer.m_92895_(levelString)

        // Right-aligns the number so it ends at x + 38; a text width of 12 starts it at x + 26.
        fontRenderer.m_92883_(poses, levelString, (x + 38 - levelWidth).toFloat(), y + 5f, if (playerHasLevel) Colors.green.dark else Colors.red.dark)

        // The title starts at x + 42 and is fitted to a width of 120.
        RenderUtils.drawScaledFitText(poses, title, 1f, 120, x + 42, y + 5, 0xFFFFFF)
    }

    companion object {
        operator fun invoke(level: Int, stack: ItemStack, notification: Component? = null, setup: Builder.() -> Unit): TitledItemGuide {
            return Builder(
                level,
                stack,
                notification
            ).apply(setup).getGuide()
        }
    }

    class Builder(
        private val level: Int,
        private val stack: ItemStack,
        private val notification: Component?
    ) {
        private val description = mutableListOf<Component>()

        /**
         * The setup block may reassign this before getGuide reads it.
         */
        var title = stack.m_41786_()

        internal fun getGuide(): TitledItemGuide = TitledItemGuide(
            level,
            stack,
            title,
            notification,
            description
        )

        fun describe(vararg component: Component) {
            description.addAll(component)
        }

        /**
         * The format argument is stack.m_41786_(), not the Builder's title, so a reassigned title
         * does not appear in these lines.
         */
        fun describe(key: String) =
            describe(
                TranslatableComponent(
                    key,
                    stack.m_41786_()
                )
            )
    }

}
