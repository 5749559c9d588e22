// Stand-in for the host (Forge 1.18): net.minecraftforge.client.gui.GuiUtils; the stand-in draws nothing.
package net.minecraftforge.client.gui;

import com.mojang.math.Matrix4f;

public class GuiUtils {
    public static void drawGradientRect(Matrix4f mat, int zLevel, int left, int top, int right, int bottom, int startColor, int endColor) {
    }
}
