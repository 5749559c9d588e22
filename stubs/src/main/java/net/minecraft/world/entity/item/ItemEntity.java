// Stand-in for the host (Minecraft 1.18): net.minecraft.world.entity.item.ItemEntity, an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25f, 0.25f);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() { return item; } // getItem

    @Override
    public Component getName() { return item.m_41786_(); }
}
