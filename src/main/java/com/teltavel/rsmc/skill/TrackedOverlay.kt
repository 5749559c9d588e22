package com.teltavel.rsmc.skill

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Font
import net.minecraft.world.entity.player.Player

/**
 * A box drawn on the HUD; boxes are stacked downwards by yOffset.
 */
interface TrackedOverlay {
    fun render(player: Player, poses: PoseStack, font: Font, yOffset: Int)
}
