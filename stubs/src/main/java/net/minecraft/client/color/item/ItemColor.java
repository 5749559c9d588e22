// Stand-in for the host (Minecraft 1.18): net.minecraft.client.color.item.ItemColor, the tint of an item's model layer.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

public interface ItemColor {
    int m_92671_(ItemStack stack, int layer); // getColor
}
