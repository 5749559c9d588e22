/*
 * Fills every empty vial and empty bucket a player caster carries with water. onSpellCast runs
 * tryFill once per vessel kind and only fails when neither kind was found.
 */
package com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.builtin.spells.sendRemoteMessage
import com.teltavel.rsmc.util.inventory.InventoryManager
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items

class Humidify: SpellScript {
    override fun onSpellCast(context: SpellContext): Boolean {
        // Non-player casters fail without a message, since filling needs a player inventory.
        val caster = context.caster as? Player ?: return false
        val inv = PlayerInventoryManager(caster)
        val vials = tryFill(inv,
                ItemLibrary.item_empty_vial.get(),
                ItemLibrary.item_liquid_water.get()
        )
        // Both fills run before the check, so one cast converts vials and buckets together.
        val buckets = tryFill(inv, Items.BUCKET, Items.WATER_BUCKET)
        if(!vials && !buckets) {
            caster.sendRemoteMessage("You aren't carrying any empty vessels!")
            return false
        }
        return true
    }

    private fun tryFill(inv: InventoryManager, input: Item, output: Item): Boolean {
        val emptyItem = input.getStack()
        val count = inv.getCount(emptyItem)
        if(count <= 0) return false
        // All empties of this kind are converted at once: count full items are added, then the
        // same count of empties is consumed.
        val fullItems = output.getStack().getStacks(count)
        fullItems.forEach { inv.addItem(it) }
        inv.consumeItem(emptyItem, count)
        return true
    }
}
