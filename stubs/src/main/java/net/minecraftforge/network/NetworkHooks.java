// Stand-in for the host (Forge 1.18): net.minecraftforge.network.NetworkHooks, opening a menu on both sides.
package net.minecraftforge.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class NetworkHooks {
    /** openGui: the menu, and on the client (which shares the server's menus here, so pos is not sent) its screen */
    public static void openGui(ServerPlayer player, MenuProvider provider, BlockPos pos) { player.m_5893_(provider); }
}
