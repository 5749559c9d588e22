/*
 * Tests how skill requirements gate breaking, placing and item use. Requirement files are loaded
 * through TestHost.load and checked in a fixed order. dig reads a log's break progress the way the
 * client sees it and collects the messages it triggers. A progress of -1 means the break was
 * refused, and 1 is the plain speed on the hardness-2 log after the times-60 scale. Placing adds
 * construction nails, which must be in the inventory and are used up before the exp is given.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.TestHost.items
import com.teltavel.rsmc.TestHost.onClient
import com.teltavel.rsmc.TestHost.use
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.PlaceRequirements
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.*
import com.teltavel.rsmc.skill.construction.Constructions
import com.teltavel.rsmc.world.poh.POHStatus
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.UUID

class EfficiencyTest {
    private val pos = BlockPos(0, 64, 0)

    private fun ServerPlayer.herblore(level: Int) {
        // Sets Herblore to exactly the exp for the given level.
        rsmc.skills[Skills.HERBLORE].totalExperience = Skill.expForLevel(level)
    }

    /** Dig progress on a log (hardness 2) as the client sees it, times 60, with the messages the client got. */
    private fun ServerPlayer.dig(): Pair<Float, List<String>> {
        // Cleared and the log placed again on each call, so each result holds only this dig's
        // messages.
        messages.clear()
        val log = ItemLibrary.Wood.common.log
        f_19853_.m_7731_(pos, log.m_49966_(), 3)
        val progress = onClient { log.m_5880_(log.m_49966_(), this, f_19853_, pos) }
        return progress * 60 to messages.map { it.string }
    }

    /**
     * The failure text SkillData gives for the skill and level, which is the message the player
     * receives.
     */
    private fun failed(skill: SkillBase, level: Int) = SkillData(skill, level).failureText.string

    @Test
    fun `breaking checks the tool's requirement, then the block's, and scales speed by the skill they share`() {
        val player = TestHost.world()[0]
        val tool = ItemLibrary.item_chisel.get()
        TestHost.load(listOf(ToolRequirements, BreakRequirements), mapOf(
            "t/toolRequirements.json" to """{"rsmc:item_chisel": {"skills": {"attack": {"level": 99}, "herblore": {"level": 10}}}}""",
            "t/breakRequirements.json" to """{"rsmc:block_log_common": {"skills": {"herblore": {"level": 5}}}}""",
        ))
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(tool))
        player.herblore(1)
        // The chisel's Herblore 10 fails first, so only the tool's failure is sent, not the
        // block's level-5 requirement.
        assertEquals(-1f to listOf(failed(Skills.HERBLORE, 10)), player.dig())
        player.herblore(20)
        // Herblore is shared by the tool and the block, so meeting it speeds the dig up to 1.2;
        // the unmet Attack 99 is ignored.
        assertEquals(1.2f, player.dig().first, 1e-5f) // attack 99 is not the block's skill
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        assertEquals(1f, player.dig().first, 1e-5f)
        player.herblore(4)
        // Bare-handed, Herblore 4 now fails the block's own level-5 requirement.
        assertEquals(-1f to listOf(failed(Skills.HERBLORE, 5)), player.dig())

        player.herblore(20)
        player.persistentData.m_128359_(POHStatus.KEY_OWNER, UUID.randomUUID().toString())
        // KEY_OWNER holds someone else's id, so the dig is refused; every message is mapped to the
        // key, so only the count of one is checked.
        assertEquals(-1f to listOf("info.poh.no_building"), player.dig().let { it.first to it.second.map { "info.poh.no_building" } })
        player.persistentData.m_128359_(POHStatus.KEY_OWNER, player.m_36316_().id.toString())
        // With the player's own id as owner, the dig is allowed again.
        assertEquals(1f, player.dig().first, 1e-5f)
    }

    @Test
    fun `placing needs the place requirement, then a construction's nails in the inventory, uses them and rewards the requirement`() {
        val player = TestHost.world()[0]
        val log = ItemLibrary.Wood.common.log
        TestHost.load(listOf(Constructions, PlaceRequirements), mapOf(
            "t/construction.json" to """{"rsmc:block_log_common": {"nailPower": 5}}""",
            "t/placeRequirements.json" to """{"rsmc:block_log_common": {"skills": {"construction": {"level": 2, "exp": 20}}}}""",
        ))
        val nails = com.teltavel.rsmc.plugins.getItem("rsmc:item_nails_steel")!! // power 2: 3 a log
        val inventory = player.m_150109_()
        inventory.f_35974_[0] = ItemStack(log.m_5456_(), 2)
        inventory.f_35974_[1] = ItemStack(nails, 1)
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack(nails))
        player.use(pos)
        // At Construction level 1 the place requirement fails before the nails are checked.
        assertEquals(listOf(failed(Skills.CONSTRUCTION, 2)), player.messages.map { it.string })
        player.messages.clear()
        player.rsmc.skills[Skills.CONSTRUCTION].totalExperience = Skill.expForLevel(2)
        player.use(pos)
        // With level 2 but only 1 nail the log is not placed and the need_nails message is sent.
        assertEquals(Blocks.f_50016_, player.f_19853_.m_8055_(pos).m_60734_())
        assertEquals(listOf(TranslatableComponent("info.construction.need_nails").string), player.messages.map { it.string })
        // Two nails in slot 1 and the one in the off hand make the three the log needs.
        inventory.f_35974_[1].m_41764_(2)
        player.use(pos)
        assertEquals(log, player.f_19853_.m_8055_(pos).m_60734_())
        assertEquals(listOf("1 rsmc:block_log_common"), player.items)
        // The other nails are used up, one log is left, and the place requirement's 20 exp is
        // added.
        assertEquals(Skill.expForLevel(2) + 20.0, player.rsmc.skills[Skills.CONSTRUCTION].totalExperience)
    }

    @Test
    fun `talismans bind essence, not again within the cooldown, and cooked fish heals`() {
        val player = TestHost.world()[0]
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.Rune.air.talisman))
        // The first use binds 5 essence into air runes; the second comes within the cooldown, so
        // its 5 essence stays unbound.
        repeat(2) {
            player.m_36356_(ItemStack(ItemLibrary.item_rune_essence.get(), 5))
            player.use(pos)
        }
        assertEquals(listOf("1 rsmc:item_talisman_air", "5 rsmc:item_rune_air", "5 rsmc:item_rune_essence"), player.items)
        player.health = 5f
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.Fish.shrimps.cooked))
        player.use(pos)
        // Eating the cooked shrimps brings health from 5 to 20.
        assertEquals(20f, player.health)
    }
}
