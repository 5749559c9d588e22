// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.block.Blocks, the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", Properties.m_60939_(Material.AIR));
    /** COBBLESTONE */
    public static final Block f_50652_ = register("cobblestone", Properties.m_60939_(Material.STONE).m_60978_(2.0F));
    /**
     * A plain block here, whereas the game's water is a liquid block.
     */
    public static final Block WATER = register("water", Properties.m_60939_(Material.WATER).m_60978_(100.0F));
    public static final Block DIRT = register("dirt", Properties.m_60939_(Material.DIRT).m_60978_(0.5F));

    private static Block register(String name, Properties properties) {
        Block block = new Block(properties);
        block.setRegistryName("minecraft:" + name);
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
