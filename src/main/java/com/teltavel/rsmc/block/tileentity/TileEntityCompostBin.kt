/*
 * Runs a compost bin that keeps separate data for each player. Slot 0 takes the input, and slot 1
 * previews the block that the bin's BlockCompostBin names as its compost result. updateInstance
 * adds progress while input is present. At 600 progress the server gives the player the preview
 * item, grants 10 Farming XP and removes one input item. Progress then resets and the preview is
 * refreshed.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.block.BlockCompostBin
import com.teltavel.rsmc.container.ContainerCompostBin
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

class TileEntityCompostBin(pos: BlockPos, state: BlockState) :
    TileEntityMultiInventory<TileEntityCompostBin.Data>(BlockEntityLibrary.tile_entity_compost_bin.get(), pos, state, ::Data), MenuProvider {

    class Data : MultiInventoryData(2) {
        override val requiredProgress = 600f

        fun consumeItems() {
            val compostable = container.m_8020_(0)
            // Removes exactly one item per completed cycle, so a stack of 3 needs three full
            // cycles of 600 progress.
            compostable.m_41764_(compostable.m_41613_() - 1)
        }

        /**
         * The preview is a single item of the given block, whatever the size of the input stack.
         */
        fun updateRecipe(output: Block) {
            val compostable = container.m_8020_(0)

            if (!compostable.m_41619_()) {
                // Update output
                container.m_6836_(1, ItemStack(output))
            } else {
                // Reset progress and output since there are no items to compost
                resetProgress()
                container.m_6836_(1, ItemStack.f_41583_)
            }
        }
    }

    fun updateRecipe(player: Player) {
        (m_58900_().m_60734_() as? BlockCompostBin)?.compostBlock?.let {
            getInstanceData(player.m_36316_().id).updateRecipe(it)
        }
    }

    override fun updateInstance(data: Data, world: Level, player: Player, amount: Int): Boolean {
        val inv = data.container
        val compostable = inv.m_8020_(0)

        // Check for an input
        if (compostable.m_41619_()) {
            return false
        }

        data.progress += amount.toFloat()

        if (data.complete) {
            if (!world.f_46443_) {
                val output = inv.m_8020_(1).m_41777_()

                val manager = PlayerInventoryManager(player)
                manager.addItem(output)

                player.rsmc.skills.getSkill(Skills.FARMING).addXP(10.0, player)
                // Consumption happens after the output is granted. When the last item is used up,
                // the updateRecipe call below sees an empty input and clears slot 1.
                data.consumeItems()
            }

            data.resetProgress()
            val block = m_58900_().m_60734_() as? BlockCompostBin

            block?.compostBlock?.let {
                data.updateRecipe(it)
            }
        }

        return true
    }

    override fun m_7208_(windowID: Int, inventory: Inventory, player: Player): AbstractContainerMenu {
        return ContainerCompostBin(windowID, inventory, this)
    }

    override fun m_5446_(): Component {
        return TranslatableComponent(m_58900_().m_60734_().m_7705_())
    }
}
