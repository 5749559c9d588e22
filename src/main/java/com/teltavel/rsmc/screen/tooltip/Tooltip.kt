package com.teltavel.rsmc.screen.tooltip

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.util.RenderUtils
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.item.ItemStack
import net.minecraftforge.client.gui.GuiUtils
import org.jline.terminal.Size

/**
 * A part of a tooltip, drawn below the part before it.
 */
interface TooltipElement {
    val width: Int
    val height: Int
    fun render(poses: PoseStack, x: Int, y: Int)
}

class Tooltip(private val elements: List<TooltipElement>) {
    /**
     * Draws the elements top to bottom on a dark box whose top-left text corner is x, y.
     */
    fun render(poses: PoseStack, x: Int, y: Int) {
        val width = elements.maxOfOrNull { it.width } ?: 0
        val height = elements.sumOf { it.height }
        GuiUtils.drawGradientRect(poses.m_85850_().m_85861_(), 0, x - 3, y - 3, x + width + 3, y + height + 3, BACKGROUND, BACKGROUND)
        var top = y
        for (element in elements) {
            element.render(poses, x, top)
            top += element.height
        }
    }

    companion object {
        private const val BACKGROUND = 0xF0100010.toInt()
    }
}

class TooltipTextComponent(private val text: Component) : TooltipElement {
    /**
     * One line naming the alternatives, e.g. "Oak Log / Birch Log".
     */
    constructor(alternatives: List<Component>) : this(TextComponent(alternatives.joinToString(" / ") { it.string }))

    override val width get() = Minecraft.m_91087_().f_91062_.m_92895_(text.string)
    override val height get() = 10

    override fun render(poses: PoseStack, x: Int, y: Int) = RenderUtils.drawScaledText(poses, 1f, text, x, y, 0xFFFFFF)
}

/**
 * A grid of size.columns by size.rows slots, filled row by row. A slot with several alternatives
 * shows them in turn, one a second.
 */
class TooltipItemStacks(private val inputs: List<List<ItemStack>>, private val size: Size) : TooltipElement {
    override val width get() = size.columns * SLOT
    override val height get() = size.rows * SLOT

    override fun render(poses: PoseStack, x: Int, y: Int) {
        val turn = (System.currentTimeMillis() / 1000).toInt()
        val renderer = Minecraft.m_91087_().m_91291_()
        inputs.take(size.columns * size.rows).forEachIndexed { i, slot ->
            if (slot.isNotEmpty())
                renderer.m_115123_(slot[turn % slot.size], x + i % size.columns * SLOT + 1, y + i / size.columns * SLOT + 1)
        }
    }

    companion object {
        private const val SLOT = 18

        /**
         * One slot per stack, in rows of up to 9.
         */
        fun single(stacks: List<ItemStack>) =
            TooltipItemStacks(stacks.map { listOf(it) }, Size(stacks.size.coerceIn(1, 9), (stacks.size + 8) / 9))
    }
}
