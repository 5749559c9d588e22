// Stand-in for the host (Minecraft 1.18): net.minecraft.client.gui.Font. Measures text at 6 px per character
// and prints the text drawn (a screen's, in the example server).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class Font {
    public final int f_92710_ = 9; // lineHeight

    public int m_92895_(String text) { return text.length() * 6; } // width
    public int m_92883_(PoseStack poses, String text, float x, float y, int color) { System.out.println("    " + text); return (int) x + m_92895_(text); } // draw: returns the x where the text ends
    public int m_92750_(PoseStack poses, String text, float x, float y, int color) { return (int) x + m_92895_(text) + 1; } // drawShadow
}
