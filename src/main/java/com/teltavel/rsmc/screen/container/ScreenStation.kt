/*
 * Generic container screen for stations that adds a column of labelled buttons beside the menu.
 */
package com.teltavel.rsmc.screen.container

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu

/**
 * A station's screen (blank: it has no art yet); button i clicks the menu's button i.
 */
class ScreenStation<T : AbstractContainerMenu>(menu: T, inv: Inventory, title: Component, private val buttons: List<Component> = listOf()) :
    AbstractContainerScreen<T>(menu, inv, title) {
    override fun m_7856_() {
        super.m_7856_()
        // Buttons are 20 pixels apart, starting 70 left of f_97735_; each passes its own index i
        // with f_97732_.f_38840_ to m_105208_.
        buttons.forEachIndexed { i, label ->
            m_142416_(Button(f_97735_ - 70, f_97736_ + i * 20, 64, 20, label) { f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, i) })
        }
    }

    /**
     * An empty body, so this override draws nothing.
     */
    override fun m_7286_(poses: PoseStack, partialTick: Float, mouseX: Int, mouseY: Int) {}
}
