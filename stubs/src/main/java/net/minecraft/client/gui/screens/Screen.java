// Stand-in for the host (Minecraft 1.18): net.minecraft.client.gui.screens.Screen, a titled screen; draws nothing.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public abstract class Screen extends GuiComponent {
    protected final Component f_96539_; // title
    protected final Minecraft f_96541_ = Minecraft.m_91087_(); // minecraft

    protected Screen(Component title) { this.f_96539_ = title; }

    public Component m_96636_() { return f_96539_; } // getTitle

    public void m_6305_(PoseStack poses, int mouseX, int mouseY, float partialTick) {} // render
    protected void m_7856_() {} // init: adds the widgets
    protected <T> T m_142416_(T widget) { return widget; } // addRenderableWidget
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; } // mouseClicked
}
