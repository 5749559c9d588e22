// Stand-in for the host (Forge 1.18): net.minecraftforge.network.NetworkHooks, opening a menu on both sides.
package net.minecraftforge.network;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class NetworkHooks {
    /** openGui: the menu, and on the client its type's screen */
    public static void openGui(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        player.m_5893_(provider);
        var type = player.f_36096_.m_6772_();
        var screen = MenuScreens.m_96199_(type);
        if (ForgeRegistries.CONTAINERS.getKey(type) == null || screen == null) throw new IllegalStateException("no registered type or screen");
        screen.create(player.f_36096_, player.m_150109_(), provider.m_5446_());
    }
}
