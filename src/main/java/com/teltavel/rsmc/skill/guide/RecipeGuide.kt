/*
 * Builds a guide entry for a recipe: the constructor turns the description, the grid of input
 * stacks and one name line per input slot into a single Tooltip, and render draws the header icon,
 * title and level through Guide's shared helpers. The notification defaults to a translated
 * message built from the header icon's stack. The single factory wraps each input as a one-element
 * slot list, so fixed inputs go through the same constructor path.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipItemStacks
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

class RecipeGuide(
    inputs: List<List<ItemStack>>,
    size: Size,
    description: List<Component>,
    private val header: TitledIcon,
    override val level: Int,
    override val notification: Component? = getNotification(header.icon),
) : Guide {

    override val tooltip = Tooltip(buildList {
        this += description.map { TooltipTextComponent(it) }
        this += TooltipItemStacks(inputs, size)
        // distinct drops slot lists equal to an earlier one, so a repeated slot yields only one
        // text line.
        this += inputs.filter { it.any { stack -> !stack.m_41619_() } }
            .distinct()
            .map { TooltipTextComponent(it.map { stack -> stack.m_41786_() }) }
    })

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        Guide.renderStackOnly(x, y, header.icon)
        Guide.renderTitle(poses, x, y, header.title)
        Guide.renderLevel(poses, screen, x, y, level)
    }

    companion object {
        private fun getNotification(stack: ItemStack): TranslatableComponent
            = TranslatableComponent("guide.recipe.notification", stack.m_41786_())

        /**
         * Example: inputs [a, b] become [[a], [b]], two slots that each hold one candidate stack.
         */
        fun single(
            inputs: List<ItemStack>,
            size: Size,
            description: List<Component>,
            header: TitledIcon,
            level: Int,
            notification: Component? = getNotification(header.icon),
        ): RecipeGuide =
            RecipeGuide(inputs.map { listOf(it) }, size, description, header, level, notification)
    }
}
