// Stand-in for the host (Minecraft 1.18): net.minecraft.client.gui.GuiComponent, drawing helpers; draws nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public abstract class GuiComponent {
    /** blit */
    public static void m_93133_(PoseStack poses, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {}
}
