// Stand-in for the host (Minecraft 1.18): net.minecraft.client.Minecraft, the client with its font and item renderer.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font(); // font
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final net.minecraft.client.color.item.ItemColors itemColors = new net.minecraft.client.color.item.ItemColors();
    private final net.minecraft.client.color.block.BlockColors blockColors = new net.minecraft.client.color.block.BlockColors();
    /** hitResult: what the crosshair points at, null for nothing */
    public net.minecraft.world.phys.HitResult f_91076_;
    /** level: the client's world (a ClientLevel in the host), null outside a world */
    public net.minecraft.world.level.Level f_91073_;
    /** player: the client's player (a LocalPlayer in the host), null outside a world */
    public net.minecraft.world.entity.player.Player f_91074_;
    /** screen: the open screen */
    public Screen f_91080_;

    public final net.minecraft.client.multiplayer.MultiPlayerGameMode f_91072_ = new net.minecraft.client.multiplayer.MultiPlayerGameMode(); // gameMode

    public static synchronized Minecraft m_91087_() { // getInstance
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** setScreen; the stand-in prints the screen's title and draws it once (the font prints its text). */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        System.out.println("  screen " + screen.m_96636_().getString() + ":");
        screen.m_6305_(new PoseStack(), 0, 0, 0);
    }

    public ItemRenderer m_91291_() { return itemRenderer; } // getItemRenderer

    public net.minecraft.client.color.item.ItemColors m_91298_() { return itemColors; } // getItemColors

    public net.minecraft.client.color.block.BlockColors m_91297_() { return blockColors; } // getBlockColors
}
