/*
 * Checks the rules behind skill levels and requirements. It covers how SkillData checks a living
 * entity's level, and how SkillRequirements grants experience, merges builder entries, compares
 * and renders as text. It also covers how Skill turns total experience into a level and announces
 * guides, how Defs convert to and from SkillData, and how the ExperienceModifier script scales
 * gained experience. Each test takes a fresh player from TestHost and sets its skill progress
 * directly before calling the code under test. The modifier test registers a handler on the global
 * Forge event bus and calls clear on it in a finally block, so the clearing runs even when addXP
 * throws.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.external.ScriptEventHandler
import com.teltavel.rsmc.event.external.scripts.ExperienceModifier
import com.teltavel.rsmc.event.skill.GainExpEvent
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.*
import net.minecraft.world.Difficulty
import net.minecraft.world.entity.*
import net.minecraft.world.item.*
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class SkillRulesTest {
    /**
     * Sets the progress to exactly the experience threshold of level and stores boost beside it,
     * then returns the progress object; the first test relies on the effective level being 10 + 5
     * = 15.
     */
    private fun LivingEntity.level(skill: SkillBase, level: Int, boost: Int = 0) = rsmc.skills[skill].apply {
        totalExperience = Skill.expForLevel(level)
        this.boost = boost
    }

    @Test
    fun `canAccess compares the effective level by default and the current level on request`() {
        val player = TestHost.player()
        player.level(Skills.ATTACK, 10, boost = 5)
        // A level 15 requirement passes only through the boost, because the default check uses the
        // effective level 15; with SkillData.currentLevel as the fourth argument, 15 fails against
        // the current level 10 and 10 passes.
        assertTrue(SkillData(Skills.ATTACK, 15).canAccess(player))
        assertFalse(SkillData(Skills.ATTACK, 15, 0.0, SkillData.currentLevel).canAccess(player))
        assertTrue(SkillData(Skills.ATTACK, 10, 0.0, SkillData.currentLevel).canAccess(player))
    }

    @Test
    fun `applyAll grants multiplier times experience on the server only`() {
        // Both reward and require carry experience, and applyAll scales each one: 20 × 1.5 = 30
        // herblore and 4 × 1.5 = 6 farming.
        val requirements = SkillRequirements().reward(Skills.HERBLORE, 20.0).require(Skills.FARMING, 1, 4.0)
        val player = TestHost.player()
        requirements.applyAll(player, 1.5)
        assertEquals(30.0, player.rsmc.skills[Skills.HERBLORE].totalExperience)
        assertEquals(6.0, player.rsmc.skills[Skills.FARMING].totalExperience)

        // A player whose Level is built with true gets no experience at all from the same call.
        val client = TestHost.player(Level(true, Difficulty.NORMAL))
        requirements.applyAll(client, 1.5)
        assertEquals(0.0, client.rsmc.skills[Skills.HERBLORE].totalExperience)
    }

    @Test
    fun `text components are green for met and red for failed requirements`() {
        val player = TestHost.player()
        player.level(Skills.MAGIC, 20)
        // At level 20, the requirement for 20 renders green and the one for 21 red; the failed
        // line's text is the tooltip.skill.requirement translation filled with 21 and the skill's
        // display name.
        val lines = SkillRequirements().require(Skills.MAGIC, 20).require(Skills.MAGIC, 21).getTextComponents(player)
        assertEquals(listOf(ChatFormatting.GREEN, ChatFormatting.RED), lines.map { it.style.color })
        assertEquals(TranslatableComponent("tooltip.skill.requirement", 21, Skills.MAGIC.displayName).string, lines[1].string)
    }

    @Test
    fun `builder keeps one entry per skill and lvl and exp each keep the other half`() {
        val requirements = SkillRequirements {
            Skills.PRAYER lvl 5
            Skills.PRAYER exp 2.0
            Skills.STRENGTH exp 3.0
            Skills.ATTACK.req(7, 1.0)
            Skills.ATTACK.req(9, 4.0)
        }
        assertEquals(
            listOf(Triple("prayer", 5, 2.0), Triple("strength", 0, 3.0), Triple("attack", 9, 4.0)),
            requirements.map { Triple(it.skillBase.name, it.level, it.experience) }
        )
    }

    @Test
    fun `requirements compare by their highest level and average levels by integer mean`() {
        val a = SkillRequirements().require(Skills.ATTACK, 10).require(Skills.DEFENCE, 25)
        val b = SkillRequirements().require(Skills.MAGIC, 25)
        // Comparison uses only the highest level, so a's 25 ties with b's 25 even though a has two
        // entries, and the empty set ranks below either.
        assertEquals(0, a.compareTo(b))
        assertTrue(SkillRequirements.empty < b)
        assertTrue(SkillRequirements().require(Skills.MAGIC, 26) > a)
        // level is the integer mean, (10 + 25) / 2 = 17 with the fraction dropped, and an empty
        // set gives 0 rather than dividing by zero.
        assertEquals(17, a.level)
        assertEquals(0, SkillRequirements.empty.level)
    }

    @Test
    fun `level follows total experience on the classic curve and announces unlocked guides`() {
        // expForLevel(2) is 83 and expForLevel(99) is 13,034,431; levelForExp gives the highest
        // level whose threshold has been reached, so 82.9 is still level 1, and any huge amount
        // stops at MAX_LEVEL.
        assertEquals(83.0, Skill.expForLevel(2))
        assertEquals(13_034_431.0, Skill.expForLevel(99))
        assertEquals(1, Skill.levelForExp(82.9))
        assertEquals(2, Skill.levelForExp(83.0))
        assertEquals(Skill.MAX_LEVEL, Skill.levelForExp(1e12))

        val skill = SkillBase("guided")
        val stack = ItemStack.EMPTY
        listOf(2, 3, 5).forEach { skill.skillGuide.addGuide(TitledItemGuide(it, stack, TextComponent("t"), TextComponent("unlocked $it"))) }
        val player = TestHost.player()
        val progress = Skill(skill)
        // Going from level 1 to level 3 sends one message per guide unlocked on the way, at levels
        // 2 and 3 in level order; the level 5 guide stays silent.
        progress.addXP(Skill.expForLevel(3), player)
        assertEquals(3, progress.currentLevel)
        assertEquals(listOf("unlocked 2", "unlocked 3"), player.messages.map { it.string })
    }

    @Test
    fun `defs write useEffective only for the effective level and read missing fields as defaults`() {
        // toDef writes useEffective as true for the default effective check and leaves it null for
        // SkillData.currentLevel.
        assertEquals(true, SkillData(Skills.RANGED, 3, 1.0).toDef().useEffective)
        assertNull(SkillData(Skills.RANGED, 3, 1.0, SkillData.currentLevel).toDef().useEffective)

        val player = TestHost.player()
        player.level(Skills.RANGED, 4, boost = -2)
        // With level 4 and boost −2, a Def with useEffective false checks the current level 4
        // against 3 and passes, while true checks the effective 4 − 2 = 2 and fails.
        val current = SkillData.Def("ranged", 3, null, false).get()!!
        assertEquals(0.0, current.experience)
        assertTrue(current.canAccess(player))
        assertFalse(SkillData.Def("ranged", 3, null, true).get()!!.canAccess(player))
        // A missing level reads as 0 and missing experience as 0.0; an unknown or null skill name
        // makes get return null.
        assertEquals(0, SkillData.Def("ranged", null, null, null).get()!!.level)
        assertNull(SkillData.Def("nosuchskill", 1, 1.0, null).get())
        assertNull(SkillData.Def(null, 1, 1.0, null).get())
    }

    @Test
    fun `experience modifier scales gained exp, a skill's own multiplier replacing the global one`() {
        val handler = ScriptEventHandler()
        // The global multiplier is 2.0 and attack has its own 1.5; the unknown name "bogus" is
        // accepted without error and affects nothing.
        ExperienceModifier.Provider(2.0, mapOf("attack" to 1.5, "bogus" to 9.0)).getScript().registerEvents(handler)
        MinecraftForge.EVENT_BUS.register(handler)
        val player = TestHost.player()
        try {
            player.rsmc.skills[Skills.ATTACK].addXP(10.0, player)
            player.rsmc.skills[Skills.DEFENCE].addXP(10.0, player)
        } finally {
            handler.clear()
        }
        // Attack gains 10 × 1.5 = 15 because its own multiplier replaces the global one, while
        // defence gains 10 × 2.0 = 20.
        assertEquals(15.0 to 20.0, player.rsmc.skills[Skills.ATTACK].totalExperience to player.rsmc.skills[Skills.DEFENCE].totalExperience)
        val defaults = ScriptEventHandler().also { ExperienceModifier.Provider(null, null).getScript().registerEvents(it) }
        // With both settings null, the script leaves the event's 10 exp unchanged.
        assertEquals(10.0, GainExpEvent(player.rsmc.skills[Skills.ATTACK], player, 10.0).also(defaults::onEvent).exp)
    }
}
