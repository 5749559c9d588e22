/*
 * Tests skilling stations in a test world with one or two players. Each test places a block,
 * drives it through menu slots, buttons and game ticks, and then checks inventories, experience,
 * drops and messages. Where two players share one station, the tests check that each player keeps
 * their own input slots and progress.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.TestHost.button
import com.teltavel.rsmc.TestHost.items
import com.teltavel.rsmc.TestHost.slot
import com.teltavel.rsmc.TestHost.ticks
import com.teltavel.rsmc.TestHost.use
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import com.teltavel.rsmc.TestHost.drops
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class StationsTest {
    private val pos = BlockPos(1, 0, 0)

    /**
     * Places the block at pos and has every player right-click it, so each opens their own menu on
     * the same block.
     */
    private fun open(players: List<ServerPlayer>, block: Block) {
        players[0].f_19853_.m_7731_(pos, block.m_49966_(), 3)
        players.forEach { it.use(pos) }
    }

    /**
     * Gives the item strings of the open menu's slots 0 through n inclusive, so inputs(3) yields
     * four entries.
     */
    private fun ServerPlayer.inputs(n: Int) = (0..n).map { f_36096_!!.f_38839_[it].m_7993_().toString() }

    @Test
    fun `the charming table charms one jewel per run of 200 ticks, each player at their own slots`() {
        val players = TestHost.world("Dev", "Eve")
        val (dev, eve) = players
        // Dev meets the recipe's level 8, and Eve is one level short.
        dev.rsmc.skills[Skills.MAGIC].totalExperience = Skill.expForLevel(8)
        eve.rsmc.skills[Skills.MAGIC].totalExperience = Skill.expForLevel(7)
        open(players, ItemLibrary.block_charming_table.get())
        // Two rings go in, but one run charms only one of them.
        val ring = ItemLibrary.item_ring.get().getItem(ItemLibrary.Crafting.gold, ItemLibrary.Gem.sapphire).apply { m_41764_(2) }
        fun ServerPlayer.fill(runes: Int) {
            slot(0, ring.m_41777_())
            slot(1, ItemStack(ItemLibrary.Rune.water.rune, runes))
            slot(2, ItemStack(ItemLibrary.Rune.cosmic.rune, 8))
            button(0)
        }
        // Dev's five water runes are enough for one run. After button 0, slot 3 holds a ring for
        // Dev but stays empty for Eve.
        dev.fill(5)
        eve.fill(8)
        assertEquals("1 rsmc:item_ring", dev.inputs(3)[3])
        assertEquals("0 minecraft:air", eve.inputs(3)[3]) // level 7 is below the recipe's 8
        // Dev's button 1 returns false here.
        assertFalse(dev.button(1))

        // After 199 ticks nothing has been delivered. The 200th tick finishes the run and puts the
        // ring into Dev's inventory.
        dev.f_19853_.ticks(199)
        assertEquals(listOf<String>(), dev.items)
        dev.f_19853_.ticks()
        assertEquals(listOf("1 rsmc:item_ring"), dev.items)
        // The finished ring stores its charm as an NBT string.
        assertEquals("binding", dev.m_150109_().m_8020_(0).m_41783_()!!.m_128461_("charm"))
        // One ring and one of the five water runes remain, and all eight cosmic runes are used up.
        assertEquals(listOf("1 rsmc:item_ring", "1 rsmc:item_rune_water", "0 minecraft:air", "0 minecraft:air"), dev.inputs(3))
        // The run gives 32.5 experience on top of the level 8 total.
        assertEquals(Skill.expForLevel(8) + 32.5, dev.rsmc.skills[Skills.MAGIC].totalExperience)
        // No second run starts on the leftovers in 400 more ticks, and Eve's inputs stay as she
        // put them.
        dev.f_19853_.ticks(400)
        assertEquals(1, dev.items.size)
        assertEquals(listOf("2 rsmc:item_ring", "8 rsmc:item_rune_water"), eve.inputs(1))
    }

    @Test
    fun `the compost bin turns each item into compost over 600 ticks for 10 farming exp`() {
        val players = TestHost.world("Dev", "Eve")
        val (dev, eve) = players
        open(players, ItemLibrary.block_compost_bin.get())
        val weed: Item = ItemLibrary.Wood.common.seed
        dev.slot(0, ItemStack(weed, 2))
        // Slot 1 shows one normal compost as soon as the seeds go in, while Eve's slots stay
        // empty.
        assertEquals(listOf("2 $weed", "1 rsmc:block_compost_normal"), dev.inputs(1))
        assertEquals(listOf("0 minecraft:air", "0 minecraft:air"), eve.inputs(1))
        // After 1199 ticks the first seed is done at 600, and the second is one tick short.
        dev.f_19853_.ticks(1199)
        assertEquals(listOf("1 rsmc:block_compost_normal"), dev.items)
        assertEquals(listOf("1 $weed", "1 rsmc:block_compost_normal"), dev.inputs(1))
        dev.f_19853_.ticks()
        assertEquals(listOf("2 rsmc:block_compost_normal"), dev.items)
        assertEquals(listOf("0 minecraft:air", "0 minecraft:air"), dev.inputs(1))
        // Two items give two compost and 20 farming experience, all of it to Dev.
        assertEquals(20.0 to 0.0, dev.rsmc.skills[Skills.FARMING].totalExperience to eve.rsmc.skills[Skills.FARMING].totalExperience)
        assertEquals(listOf<String>(), eve.items)
        // The menu closes once its player is more than 8 blocks from the bin's centre.
        assertEquals(listOf(true, false), listOf(9.0, 10.0).map { eve.setPos(it, 0.5, 0.5); dev.f_19853_.ticks(); eve.f_36096_ != null })
    }

    @Test
    fun `a deadfall stands on one side cobblestone and one on top, and 100 failed checks in a row drop it and tell its owner`() {
        val player = TestHost.world()[0]
        val level = player.f_19853_
        val trap = BlockPos(5, 0, 5)
        // The trap goes in the first main inventory slot so that use places it at trap.
        player.m_150109_().f_35974_[0] = ItemStack(ItemLibrary.block_trap_deadfall.get())
        player.use(trap)
        fun set(pos: BlockPos, block: Block) = level.m_7731_(pos, block.m_49966_(), 3)
        set(trap.m_7494_(), Blocks.f_50652_)
        set(trap.m_142082_(1, 0, 0), Blocks.f_50652_)
        // With one cobblestone on top and one at a side, 150 ticks pass without the trap dropping.
        level.ticks(150)
        set(trap.m_142082_(-1, 0, 0), Blocks.f_50652_) // two sides
        // A second side block makes each check fail, and 99 failures leave the trap standing.
        level.ticks(99)
        set(trap.m_142082_(-1, 0, 0), Blocks.f_50016_)
        // Back at one side, a single passing check resets the failure count.
        level.ticks(1)
        set(trap.m_142082_(2, 1, -2), Blocks.f_50652_) // within the 5x5 above
        // A block within the 5x5 above makes the checks fail again, and after 99 failures the trap
        // still stands with no message.
        level.ticks(99)
        assertEquals(ItemLibrary.block_trap_deadfall.get(), level.m_8055_(trap).m_60734_())
        assertEquals(listOf<String>(), player.messages.map { it.string })
        // The hundredth failure in a row turns the trap into cobblestone, clears the block above,
        // drops the trap item and messages the owner.
        level.ticks(1)
        assertEquals(Blocks.f_50652_ to Blocks.f_50016_, level.m_8055_(trap).m_60734_() to level.m_8055_(trap.m_7494_()).m_60734_())
        assertEquals(listOf("1 rsmc:block_trap_deadfall"), player.drops)
        assertEquals(listOf(TranslatableComponent("info.trap.set_faster").string), player.messages.map { it.string })
    }
}
