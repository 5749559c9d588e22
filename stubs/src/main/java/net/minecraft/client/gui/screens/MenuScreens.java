// Stand-in for the host (Minecraft 1.18): net.minecraft.client.gui.screens.MenuScreens, the screen of each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor> SCREENS = new HashMap<>();

    /**
     * A repeat type replaces the old screen here; the host throws an IllegalStateException
     * instead.
     */
    public static <M extends AbstractContainerMenu> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, ?> screen) { SCREENS.put(type, screen); } // register
    public static ScreenConstructor m_96199_(MenuType<?> type) { return SCREENS.get(type); } // getConstructor: null for none

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
