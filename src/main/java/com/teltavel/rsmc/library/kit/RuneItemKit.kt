/*
 * Registers a rune and its talisman, both tinted with the kit colour. Using the talisman counts
 * the player's rune essence and posts a BindEssenceEvent. Listeners may cancel that event, and its
 * fields are read again after posting. If the event is not cancelled and the cooldown check
 * passes, the essence is consumed and runes are added.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.event.skill.BindEssenceEvent
import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge

/**
 * A rune and the talisman that binds it; weight is the talisman's drop weight.
 */
class RuneItemKit(name: String, weight: Float, val color: Int) : ItemKit(name, weight) {
    private val runeItem = ItemLibrary.item("item_rune_$name") { ItemCombinable(Props.main).tint(color) }
    private val talismanItem = ItemLibrary.item("item_talisman_$name") { Talisman().tint(color) }

    val rune: Item get() = runeItem.get()
    val talisman: Item get() = talismanItem.get()

    /**
     * Binds the user's essence into runes as BindEssenceEvent allows (all, one each, then 20 ticks' wait).
     */
    private inner class Talisman : Item(Props.main) {
        override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
            val inventory = PlayerInventoryManager(player)
            val essence = ItemStack(ItemLibrary.item_rune_essence.get())
            // The event starts with all held essence, a multiplier of 1.0 and a cooldown of 20.
            val event = BindEssenceEvent(player, this@RuneItemKit, inventory.getCount(essence), 1.0, 20L)
            // Order matters here. A zero count skips posting. A post returning true means the
            // event was cancelled. The cooldown check runs only after an uncancelled post, and it
            // reads event.cooldown as it stands after listeners ran.
            if (event.essenceUsed > 0 && !MinecraftForge.EVENT_BUS.post(event) && !player.useCooldown("lastBind", event.cooldown)) {
                inventory.consumeItem(essence, event.essenceUsed)
                // The rune count is essenceUsed times multiplier, truncated, e.g. 7 essence at 1.5
                // gives 10. Each element of getStacks' result is passed to inventory.addItem.
                getStacks(rune, (event.essenceUsed * event.multiplier).toInt()).forEach(inventory::addItem)
            }
            // The held stack is returned whether or not anything was bound.
            return InteractionResultHolder.m_19096_(player.m_21120_(hand))
        }
    }
}
