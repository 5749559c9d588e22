// Stand-in for the host (Minecraft 1.18): net.minecraft.world.item.Items, the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item BUCKET = register("bucket", new Item.Properties().m_41487_(16));
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().m_41487_(1));
    public static final Item f_41852_ = AIR;
    public static final Item f_42446_ = BUCKET;

    private static Item register(String name, Item.Properties properties) {
        Item item = new Item(properties);
        item.setRegistryName(new ResourceLocation("minecraft:" + name));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
