// Stand-in for the host (Minecraft 1.18): net.minecraft.world.item.Items, the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item BUCKET = register("bucket", new Item.Properties().m_41487_(16));
    /**
     * Minecraft also gives the water bucket a bucket as its crafting remainder, which this stub
     * does not.
     */
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().m_41487_(1));
    public static final Item f_41852_ = AIR;
    public static final Item f_42446_ = BUCKET;
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties().m_41503_(250)));

    private static Item register(String name, Item.Properties properties) {
        return register(name, new Item(properties));
    }

    private static Item register(String name, Item item) {
        item.setRegistryName(new ResourceLocation("minecraft:" + name));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
