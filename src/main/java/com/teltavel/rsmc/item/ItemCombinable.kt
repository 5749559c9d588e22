/*
 * Combines the carried stack with the stack in a clicked slot using CombinationRecipes. The result
 * is completed only where player.f_19853_.f_46443_ is false, but true is returned on both sides
 * once a recipe matches.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.ClickAction
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * Carried onto another stack, makes their combination (this being the active item).
 */
class ItemCombinable(props: Item.Properties) : Item(props) {
    override fun m_142207_(stack: ItemStack, slot: Slot, action: ClickAction, player: Player): Boolean {
        // A slot stack that fails m_41619_ yields no combination and false.
        val passive = slot.m_7993_().takeUnless { it.m_41619_() } ?: return false
        val result = CombinationRecipes.getCraftingResult(stack, passive, player) ?: return false
        if (!player.f_19853_.f_46443_) result.complete(player, listOf(stack, passive))
        return true
    }
}
