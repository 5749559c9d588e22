// Stand-in for the host (Minecraft 1.18): net.minecraft.client.gui.components.Button; draws nothing.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {}

    public interface OnPress {
        void m_93750_(Button button); // onPress
    }
}
