// Stand-in for the host (Minecraft 1.18): net.minecraft.client.renderer.entity.ItemRenderer; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public void m_115123_(ItemStack stack, int x, int y) { // renderGuiItem
    }

    public void m_115174_(Font font, ItemStack stack, int x, int y, String countText) { // renderGuiItemDecorations
    }
}
