package com.teltavel.rsmc.util

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiComponent
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation

object RenderUtils {
    private val font get() = Minecraft.m_91087_().f_91062_

    /**
     * Draws text scaled about its top-left corner; x and y are unscaled screen coordinates.
     */
    fun drawScaledText(poses: PoseStack, scale: Float, text: Component, x: Int, y: Int, color: Int) {
        poses.m_85836_()
        poses.m_85841_(scale, scale, 1f)
        font.m_92883_(poses, text.string, x / scale, y / scale, color)
        poses.m_85849_()
    }

    /**
     * Like drawScaledText, shrunk further when needed so the text is at most maxWidth wide.
     */
    fun drawScaledFitText(poses: PoseStack, text: Component, scale: Float, maxWidth: Int, x: Int, y: Int, color: Int) =
        drawScaledText(poses, minOf(scale, maxWidth.toFloat() / font.m_92895_(text.string).coerceAtLeast(1)), text, x, y, color)

    /**
     * Draws a whole square texture, size px wide, at x, y.
     */
    fun drawTexture(poses: PoseStack, texture: ResourceLocation, x: Int, y: Int, size: Int) {
        RenderSystem.m_157456_(0, texture)
        GuiComponent.m_93133_(poses, x, y, 0f, 0f, size, size, size, size)
    }
}
