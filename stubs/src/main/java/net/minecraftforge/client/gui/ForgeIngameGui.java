// Stand-in for the host (Forge 1.18): net.minecraftforge.client.gui.ForgeIngameGui, the HUD that draws the overlays.
package net.minecraftforge.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class ForgeIngameGui {
    /** render: draws every registered overlay, in order */
    public void m_93030_(PoseStack poseStack, float partialTick) {
        for (IIngameOverlay overlay : OverlayRegistry.orderedEntries()) overlay.render(this, poseStack, partialTick, 427, 240); // an 854x480 window at GUI scale 2
    }
}
