// Stand-in for the host (Forge 1.18): net.minecraftforge.registries.ForgeRegistries, the registries the mod uses.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("minecraft:air");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("minecraft:air");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITIES = new ForgeRegistry<>(null);
    /**
     * There is no default here, so unknown names give null, while the entity registry in Forge
     * defaults to minecraft:pig.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITIES = new ForgeRegistry<>(null);
    public static final IForgeRegistry<MenuType<?>> CONTAINERS = new ForgeRegistry<>(null);
}
