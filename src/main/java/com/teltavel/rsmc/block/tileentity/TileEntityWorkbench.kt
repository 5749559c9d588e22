/*
 * Runs artisan crafting per player. Each player's Data holds an 11-slot container and the matched
 * CraftingResult, and the match is recomputed when inputs change. Each update adds progress until
 * the goal is met. On the server, completion hands the slot contents to the result and then
 * matches again, so a stocked grid can craft repeatedly.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerWorkbench
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipes
import com.teltavel.rsmc.recipe.getItems
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * The station of all ArtisanRecipes, artisan and smithing alike: their scripts read one grid.
 */
class TileEntityWorkbench(pos: BlockPos, state: BlockState) :
    TileEntityMultiInventory<TileEntityWorkbench.Data>(BlockEntityLibrary.tile_entity_workbench.get(), pos, state, ::Data), MenuProvider {

    /**
     * Slots 0 to 8 are the grid, slot 9 the auxiliary item and slot 10 shows the output.
     */
    class Data : MultiInventoryData(11) {
        var currentResult: CraftingResult? = null

        /**
         * With no match the goal is 0, but updateInstance returns before adding progress when
         * currentResult is null.
         */
        override val requiredProgress get() = currentResult?.recipeResult?.progressRequired?.toFloat() ?: 0f

        /** Any change of the slots starts the work anew. */
        fun updateRecipe(player: Player) {
            resetProgress()
            currentResult = ArtisanRecipes.getCraftingResult(player, container)
            // Slot 10 shows the first output stack of the match, or empty when nothing matches.
            container.m_6836_(10, currentResult?.recipeResult?.output?.firstOrNull() ?: ItemStack.f_41583_)
        }
    }

    override fun updateInstance(data: Data, world: Level, player: Player, amount: Int): Boolean {
        val result = data.currentResult ?: return false
        data.progress += amount
        // Clients add progress but never complete, so only the server consumes items. With
        // progressRequired 3 and amount 1, the third update brings progress to 3 and completes.
        if (data.complete && !world.f_46443_) {
            result.complete(player, data.container.getItems())
            // Matching again after completion sees the consumed inputs and resets progress to 0.
            data.updateRecipe(player)
        }
        return true
    }

    override fun m_7208_(windowID: Int, inventory: Inventory, player: Player): AbstractContainerMenu = ContainerWorkbench(windowID, inventory, this)

    override fun m_5446_(): Component = TranslatableComponent(m_58900_().m_60734_().m_7705_())
}
