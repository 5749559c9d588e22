// Stand-in for the host (Minecraft 1.18): net.minecraft.world.SimpleContainer, a fixed number of slots in a list.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) { items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }

    @Override
    public int m_6643_() { return items.size(); }

    @Override
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Unlike the game, a stack's count is not cut down to the container's stack limit.
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    public String toString() { return items.toString(); }
}
