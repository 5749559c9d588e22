// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.ItemLike, the members the mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** asItem */
    Item m_5456_();

    default Item asItem() { return m_5456_(); }
}
