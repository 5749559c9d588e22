// Stand-in for the host (Minecraft 1.18): net.minecraft.world.inventory.MenuType, a registered kind of menu.
package net.minecraft.world.inventory;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class MenuType<T extends AbstractContainerMenu> extends ForgeRegistryEntry<MenuType<?>> {
}
