// Stand-in for the host (Minecraft 1.18): net.minecraft.client.multiplayer.MultiPlayerGameMode, the client's actions.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    public void m_105208_(int containerId, int buttonId) { // handleInventoryButtonClick: the server clicks it
        Player player = Minecraft.m_91087_().f_91074_;
        if (player.f_36096_ != null && player.f_36096_.f_38840_ == containerId) player.f_36096_.m_6366_(player, buttonId);
    }
}
