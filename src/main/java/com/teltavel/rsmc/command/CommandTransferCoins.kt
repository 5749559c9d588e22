/*
 * Registers the "transfer" command, which moves gold between a player's stored gold-piece balance
 * and gold coin items in the inventory. withdraw turns balance into coin stacks and debits only
 * the coins that were handed over. deposit removes coins from the inventory and credits the
 * balance by the same count.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.mojang.brigadier.Command
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.world.entity.player.Player
import kotlin.math.min

object CommandTransferCoins : RSMCCommand {
	override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
		val command =
			command("transfer", 0)
				.then(
					literal("withdraw")
						.then(
							intArg("amount")
								.executes { withdraw(it.source.m_81375_(), it.int_("amount")) }
						)
				)
				.then(
					literal("deposit")
						.then(
							intArg("amount")
								.executes { deposit(it.source.m_81375_(), it.int_("amount")) }
						)
				)
		dispatcher.register(command)
	}

	private fun withdraw(player: Player, amount: Int): Int {
		// A negative amount becomes 0, and the amount is capped at the balance. For example, a
		// request for 150 with a balance of 100 withdraws 100.
		val corrected = min(amount.coerceAtLeast(0), player.getRsmc().goldPieces)
		if (corrected == 0) return 0
		var rem = corrected
		var kept = 0
		// Stacks hold at most 64 coins, so 100 coins are given as stacks of 64 and 36.
		while (rem > 0) {
			val stack = stack(ItemLibrary.item_gold_coin.get(), min(rem, 64))
			rem -= stack.m_41613_()
			// m_36356_ leaves in stack the coins that did not fit; they stay in the balance.
			player.m_36356_(stack)
			kept += stack.m_41613_()
		}
		// The adjustment is zero or negative. If 100 coins are requested and 10 are left over, the
		// balance drops by 90.
		player.getRsmc().addGoldPieces(player, kept - corrected)
		return Command.SINGLE_SUCCESS
	}

	private fun deposit(player: Player, amount: Int): Int {
		val inv = PlayerInventoryManager(player)
		val stack = ItemLibrary.item_gold_coin.get().getStack()
		val coins = inv.getCount(stack)
		// The amount is capped at the number of coins held. If it comes to 0, nothing is consumed
		// or credited.
		val corrected = min(amount.coerceAtLeast(0), coins)
		if (corrected == 0) return 0
		inv.consumeItem(stack, corrected)
		player.getRsmc().addGoldPieces(player, corrected)
		return Command.SINGLE_SUCCESS
	}
}
