/*
 * Runs the skill, spell and transfer commands through TestHost's command helper, whose return
 * value the tests read as 1 for a command that ran and 0 for one refused. The tests then check the
 * results in the player's rsmc data, in his inventory and in his messages. The persistence test
 * writes Dev to NBT and loads him into a fresh player. It then posts a Clone event to copy that
 * data onto another new player, and posts a login event to sync the data to the client player it
 * sets up.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.TestHost.command
import com.teltavel.rsmc.TestHost.items
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CommandsTest {
    @Test
    fun `skill sets and adds level and exp, and an unknown skill changes nothing`() {
        val player = TestHost.world()[0]
        val farming = player.rsmc.skills[Skills.FARMING]
        // Skill names are matched without regard to case: FARMING and farming both work.
        assertEquals(1, player.command("skill Dev FARMING set level 30"))
        assertEquals(30 to 0.0, farming.currentLevel to farming.totalExperience)
        player.command("skill Dev farming add level -5")
        assertEquals(25, farming.currentLevel)
        player.command("skill Dev farming set exp 83")
        assertEquals(26, farming.currentLevel)
        player.command("skill Dev farming add exp 0.5")
        assertEquals(83.5, farming.totalExperience)
        // Cleared so that only the message from the level 8 unlock gets counted.
        player.messages.clear()
        player.command("skill Dev magic set exp ${Skill.expForLevel(10)}") // unlocks the gold and sapphire charm (level 8)
        assertEquals(10 to 1, player.rsmc.skills[Skills.MAGIC].currentLevel to player.messages.size)
        // An unknown skill makes the command return 0.
        assertEquals(0, player.command("skill Dev nosuchskill set level 50"))
        // Only the two skills the test changed have any exp; every other skill stays at 0.
        assertTrue(player.rsmc.skills.all { it.skillBase in listOf(Skills.FARMING, Skills.MAGIC) || it.totalExperience == 0.0 })
    }

    @Test
    fun `skills, gold, bindings and worn items are saved with the player and carried over on respawn, and his client gets his skills at login`() {
        val (dev, bob) = TestHost.world("Dev", "Bob")
        dev.command("skill Dev magic set level 40")
        dev.command("skill Dev magic add exp 83")
        dev.command("spell humidify 1")
        dev.rsmc.addGoldPieces(dev, 70)
        dev.rsmc.equipment.inventory.neck = ItemStack(ItemLibrary.item_necklace.get())
        // loaded gets the NBT that dev writes, standing in for a player reloaded from disk.
        val loaded = TestHost.player().apply { m_20258_(dev.m_20240_(CompoundTag())) }
        // The Clone event copies loaded's rsmc data onto a fresh player, as happens on respawn,
        // and data is the copy that gets checked.
        val data = TestHost.player().also { MinecraftForge.EVENT_BUS.post(PlayerEvent.Clone(it, loaded)) }.rsmc
        assertEquals(listOf(41, 83.0, 70, "humidify", "1 rsmc:item_necklace"), listOf(data.skills[Skills.MAGIC].currentLevel,
            data.skills[Skills.MAGIC].totalExperience, data.goldPieces, data.spellBook.getSelectedSpell()?.name, data.equipment.inventory.neck.toString()))

        val client = ServerPlayer(dev.f_19853_, dev.m_36316_()).also { Minecraft.m_91087_().f_91074_ = it } // Dev's client's player
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(dev))
        // A change made to Bob after Dev's login must not reach Dev's client, which keeps Dev's 41
        // and 83.
        bob.command("skill Bob magic set level 9")
        assertEquals(41 to 83.0, client.rsmc.skills[Skills.MAGIC].let { it.currentLevel to it.totalExperience })
    }

    @Test
    fun `withdraw is capped at the balance in stacks of 64, deposit at the coins held`() {
        val player = TestHost.world()[0]
        player.rsmc.addGoldPieces(player, 150)
        // The 500 asked for is capped at the 150 balance, paid out as 64, 64 and 22.
        assertEquals(1, player.command("transfer withdraw 500"))
        assertEquals(listOf("64 rsmc:item_gold_coin", "64 rsmc:item_gold_coin", "22 rsmc:item_gold_coin"), player.items)
        assertEquals(0, player.rsmc.goldPieces)
        assertEquals(1, player.command("transfer deposit 100"))
        // Depositing 100 drains the stacks in order: 128 minus 100 leaves 28, and the 22 stack is
        // untouched.
        assertEquals(listOf("28 rsmc:item_gold_coin", "22 rsmc:item_gold_coin"), player.items)
        // Only 50 coins are left, so depositing 70 takes all 50 and the command still returns 1.
        assertEquals(1, player.command("transfer deposit 70"))
        assertEquals(150 to listOf<String>(), player.rsmc.goldPieces to player.items)
        // A deposit with no coins, a negative withdraw and a zero withdraw are each refused with 0
        // and change nothing.
        assertEquals(0, player.command("transfer deposit 5"))
        assertEquals(0, player.command("transfer withdraw -5"))
        assertEquals(0, player.command("transfer withdraw 0"))
        assertEquals(150 to listOf<String>(), player.rsmc.goldPieces to player.items)
        repeat(35) { player.m_36356_(ItemStack(Items.IRON_AXE)) }
        player.command("transfer withdraw 100") // one slot is left: the coins that don't fit stay in the balance
        // The one free slot takes 64 coins, so 150 minus 64 leaves 86 in the balance.
        assertEquals(86 to "64 rsmc:item_gold_coin", player.rsmc.goldPieces to player.items.last())
    }
}
