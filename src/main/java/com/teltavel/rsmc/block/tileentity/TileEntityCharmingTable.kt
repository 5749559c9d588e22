/*
 * Runs a charm-crafting table that keeps separate data for each player. That data holds a
 * four-slot inventory, the selected charm and the crafting result matched from CharmRecipes.
 * updateRecipe looks up the result and shows its first output in slot 3. updateInstance adds
 * progress while slot 3 is filled. At 200 progress the server gives the player that output and
 * applies the recipe's requirements, and the recipe is then re-evaluated. Only the selected charm
 * is saved to NBT.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerCharmingTable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.recipe.charming.CharmRecipes
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

class TileEntityCharmingTable(pos: BlockPos, state: BlockState) : TileEntityMultiInventory<TileEntityCharmingTable.Data>(
    BlockEntityLibrary.tile_entity_charming_table.get(), pos, state, ::Data
), MenuProvider {

    /**
     * Slots 0 to 2 hold the jewelry, primary rune and secondary rune passed to the recipe lookup,
     * and slot 3 holds the output preview that updateInstance hands to the player.
     */
    class Data : MultiInventoryData(4) {
        companion object {
            private const val KEY_CHARM = "charm"
        }

        var selectedCharm: Charm? = null
        /**
         * Not written to NBT, so after loading it stays null until updateRecipe looks it up again.
         */
        var currentResult: CraftingResult? = null

        override val requiredProgress: Float = 200f

        override fun writeAdditional(nbt: CompoundTag) {
            selectedCharm?.run { nbt.m_128359_(KEY_CHARM, this.name) }
        }

        override fun readAdditional(nbt: CompoundTag) {
            selectedCharm = nbt.m_128461_(KEY_CHARM).run { Charms[this] }
        }

        /**
         * Runs after the output has been given. onComplete reports a count and the requirements
         * are applied with it. Input slots whose stacks ended up empty are reset to the empty
         * constant, and the recipe is re-evaluated so slot 3 matches the remaining inputs.
         */
        fun onRecipeComplete(player: Player) {
            val jewelry = container.m_8020_(0)
            val primaryRune = container.m_8020_(1)
            val secondaryRune = container.m_8020_(2)
            currentResult?.let {
                val count = it.recipeResult.onComplete()

                // Apply the recipe's requirements to the player
                it.requirements.applyAll(player, count)
            }

            if (jewelry.m_41619_()) container.m_6836_(0, ItemStack.f_41583_)
            if (primaryRune.m_41619_()) container.m_6836_(1, ItemStack.f_41583_)
            if (secondaryRune.m_41619_()) container.m_6836_(2, ItemStack.f_41583_)

            updateRecipe(player, selectedCharm)
        }

        private fun sameCharm(charm: Charm?): Boolean {
            if (charm == selectedCharm) {
                return true
            }

            selectedCharm = charm
            return false
        }

        /**
         * Returns false without a lookup when no charm is selected, leaving currentResult as it
         * was. Otherwise a differing result replaces currentResult as a side effect.
         */
        private fun sameRecipe(player: Player): Boolean {
            val charm = selectedCharm ?: return false
            val jewelry = container.m_8020_(0)
            val primaryRune = container.m_8020_(1)
            val secondaryRune = container.m_8020_(2)

            val result = CharmRecipes.getCraftingResult(player, primaryRune, secondaryRune, jewelry, charm)
            val sameRecipe = result?.recipeResult == currentResult?.recipeResult

            if (sameRecipe) {
                return true
            }

            currentResult = result
            return false
        }

        fun updateRecipe(player: Player, charm: Charm?) {
            // Both checks must run so the stored result follows a newly selected charm
            val charmUnchanged = sameCharm(charm)
            val recipeUnchanged = sameRecipe(player)
            if (charmUnchanged && recipeUnchanged) {
                return
            }

            // Any change discards progress made towards the old result, for example switching from
            // one charm to another with the same runes in place.
            resetProgress()

            val result = currentResult

            // A null charm empties slot 3 even while an old currentResult remains, which stops
            // updateInstance from crafting.
            if (result != null && charm != null) {
                val output = result.recipeResult.output.first()
                container.m_6836_(3, output)
            } else {
                container.m_6836_(3, ItemStack.f_41583_)
            }
        }
    }

    override fun updateInstance(data: Data, world: Level, player: Player, amount: Int): Boolean {
        val inv = data.container
        val charm = inv.m_8020_(3)

        // An empty preview slot means no valid recipe, so no progress is added and false is
        // returned.
        if (charm.m_41619_()) {
            return false
        }

        data.progress += amount

        if (data.complete) {
            if (!world.f_46443_) {
                // Add the charm
                val manager = PlayerInventoryManager(player)
                manager.addItem(charm)

                // Consume items
                data.onRecipeComplete(player)
            }

            // Update the recipe
            data.updateRecipe(player, data.selectedCharm)

            // Reset the progress
            data.resetProgress()
        }

        return true
    }

    fun updateRecipe(player: Player, charm: Charm?) {
        // Each player has separate instance data, keyed by the UUID from their profile.
        this.getInstanceData(player.m_36316_().id).updateRecipe(player, charm)
    }

    fun getSelectedCharm(uuid: UUID) = this.getInstanceData(uuid).selectedCharm

    override fun m_7208_(windowID: Int, inventory: Inventory, player: Player): AbstractContainerMenu {
        return ContainerCharmingTable(windowID, inventory, this)
    }

    override fun m_5446_(): Component {
        val block = ItemLibrary.block_charming_table.get()
        return TranslatableComponent(block.m_7705_())
    }

}
