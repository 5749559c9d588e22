// Stand-in for the host (Minecraft 1.18): net.minecraft.client.gui.screens.inventory.AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_; // menu
    /**
     * These stay 0 here; the host centres them in init from the screen and image sizes.
     */
    protected int f_97735_, f_97736_; // leftPos, topPos

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
    }

    protected abstract void m_7286_(PoseStack poses, float partialTick, int mouseX, int mouseY); // renderBg
}
