// Stand-in for the host (Forge 1.18): net.minecraftforge.common.extensions.IForgeMenuType, the member the mod calls.
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType {
    /** The stand-in's client shares the server's menus, so it needs no factory. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) { return new MenuType<>(); }
}
