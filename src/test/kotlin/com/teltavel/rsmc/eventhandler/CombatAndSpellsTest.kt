/*
 * Tests melee and ranged attacks, the special attack, the mod's keys and equipment slots, and the
 * heal, humidify and fertile-soil spells. The tests tick a TestHost level forward and press keys
 * through the key helper. Attack times, spell delays and hurt times are stepped past with ticks,
 * so the order of attacks, ticks and key presses in each test matters. Seeding the player's random
 * with m_21187_().setSeed makes the hit rolls repeat from run to run. Plugin files set spell,
 * equipment and dart stats for the tests that need them.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.TestHost.command
import com.teltavel.rsmc.TestHost.drops
import com.teltavel.rsmc.TestHost.items
import com.teltavel.rsmc.TestHost.key
import com.teltavel.rsmc.TestHost.slot
import com.teltavel.rsmc.TestHost.ticks
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.EntityDamageSource
import net.minecraft.world.entity.Mob
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CombatAndSpellsTest {
    /**
     * Selects the spell with the spell command, then presses the cast key, aimed at target when
     * one is given.
     */
    private fun ServerPlayer.cast(spell: String, target: ServerPlayer? = null) {
        command("spell $spell 0")
        key("key.rsmc.cast_spell", target)
    }

    /**
     * Puts the player at x on the x axis with the given health and makes him sneak, since the heal
     * spells reach only sneaking players.
     */
    private fun ServerPlayer.at(x: Double, health: Float = maxHealth) = apply {
        setPos(x, 0.0, 0.0)
        this.health = health
        setShiftKeyDown(true)
    }

    @Test
    fun `attacks land once per attack time and give the style's skill 1,2 exp a damage point`() {
        val dev = TestHost.world()[0]
        val level = dev.f_19853_
        val mob = Mob(level, "zombie", 1000f).also(level::m_7967_)
        dev.m_21187_().setSeed(7)
        // Each round attacks, then checks 20 ticks later that another hit is refused and health is
        // unchanged; 28 more ticks make 48 in all, enough for the next attack.
        repeat(30) {
            dev.m_5706_(mob)
            val health = mob.health
            level.ticks(20) // past the hurt time, within the attack time
            assertFalse(mob.hurt(EntityDamageSource("player", dev), 1f))
            assertEquals(health, mob.health)
            level.ticks(28)
        }
        val lost = 1000f - mob.health
        assertTrue(lost > 0)
        // Attack gets 1.2 exp per point of damage; the default style gives Strength nothing.
        assertEquals(lost * 1.2, dev.rsmc.skills[Skills.ATTACK].totalExperience, 1e-3)
        assertEquals(0.0, dev.rsmc.skills[Skills.STRENGTH].totalExperience)

        // With WasSpawned set to 1, the attack does no damage at all.
        mob.persistentData.m_128405_("WasSpawned", 1)
        dev.m_5706_(mob)
        assertEquals(1000f - lost, mob.health)

        // The special attack key toggles specialArmed on and off.
        dev.key("key.rsmc.special_attack")
        assertTrue(dev.rsmc.specialArmed)
        dev.key("key.rsmc.special_attack")
        assertFalse(dev.rsmc.specialArmed)
    }

    @Test
    fun `an armed special attack runs only with the energy for it, and its reset frees the next hit at once`() {
        val dev = TestHost.withPlugins(mapOf("s/equipment.json" to """{"rsmc:item_chisel": {"weaponDetails":
            {"specialAttack": {"energy": 60, "scripts": [{"name": "builtin/specialattack/ResetCooldown"}]}}}}"""))[0]
        val mob = Mob(dev.f_19853_, "zombie", 1000f).also(dev.f_19853_::m_7967_)
        dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.item_chisel.get()))
        // The first hit lands because no attack came before it. Its special's ResetCooldown then
        // lets the second hit land at once. The third arming lacks the 60 energy, so the attack
        // time refuses that hit.
        assertEquals(listOf(true, true, false), List(3) { dev.key("key.rsmc.special_attack"); mob.hurt(EntityDamageSource("player", dev), 1f) })
    }

    @Test
    fun `the keys cycle the fighting style (and its exp) and open the mod's equipment slots`() {
        val dev = TestHost.world()[0]
        val mob = Mob(dev.f_19853_, "goblin", 1000f)
        // One press moves the style to Aggressive, which then gives Strength, not Attack, the 1.2
        // per point.
        dev.key("key.rsmc.fighting_style")
        assertEquals("Fighting style: Aggressive", dev.messages.single().string)
        dev.m_21187_().setSeed(265720)
        dev.m_5706_(mob)
        assertEquals(0.0 to 1.2, dev.rsmc.skills[Skills.ATTACK].totalExperience to dev.rsmc.skills[Skills.STRENGTH].totalExperience)
        dev.key("key.rsmc.equipment")
        dev.slot(0, ItemStack(ItemLibrary.item_chisel.get()))
        dev.slot(4, ItemStack(getItem("rsmc:item_arrow_steel")!!, 3))
        // Slot 0 is the cape slot and refuses the chisel; slot 4 takes all 3 arrows as ammo.
        assertEquals(listOf(0, 3), listOf(dev.rsmc.equipment.inventory.cape, dev.rsmc.equipment.inventory.ammo).map { it.count })
    }

    @Test
    fun `a dart thrown once per attack time hits as a ranged attack, and the killed mob drops its tables' roll`() {
        val dev = TestHost.world()[0]
        val level = dev.f_19853_
        // The mob is seeded so its drop roll is fixed, and its 1 health means the first dart that
        // hits kills it.
        Mob(level, "zombie", 1f).apply { setPos(4.5, 0.0, 0.5); m_21187_().setSeed(3) }.also(level::m_7967_)
        dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(getItem("rsmc:item_dart_steel")!!, 5))
        dev.lookAt(4.5, 0.5, 0.5)
        dev.m_21187_().setSeed(265720)
        repeat(3) {
            dev.m_21205_().item.m_7203_(level, dev, InteractionHand.MAIN_HAND)
            level.ticks(12)
        }
        // Three tries 12 ticks apart use only two of the 5 darts, so one try fell within the
        // attack time.
        assertEquals(3, dev.m_21205_().count)
        assertTrue(dev.rsmc.skills[Skills.RANGED].totalExperience > 0)
        assertEquals(listOf("1 rsmc:item_bones_common"), dev.drops)
    }

    @Test
    fun `a thrown dart hits with its own stats, and is thrown once per the attack time of its details`() {
        // attackTime 100 is longer than the 50 ticks between the throws below.
        val dev = TestHost.withPlugins(mapOf("d/equipment.json" to """{"rsmc:item_dart_steel": {"stats": {"accuracyRanged": 900, "powerRanged": 900}, "weaponDetails": {"attackTime": 100}}}"""))[0]
        val level = dev.f_19853_
        val mob = Mob(level, "zombie", 1000f).apply { setPos(4.5, 0.0, 0.5) }.also(level::m_7967_)
        dev.command("skill Dev ranged set level 10")
        val darts = ItemStack(getItem("rsmc:item_dart_steel")!!, 2)
        dev.lookAt(4.5, 0.5, 0.5)
        dev.m_21187_().setSeed(5)
        repeat(2) {
            dev.setItemInHand(InteractionHand.MAIN_HAND, darts)
            darts.item.m_7203_(level, dev, InteractionHand.MAIN_HAND)
            dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY) // while it flies
            level.ticks(50)
        }
        // The second throw comes 50 ticks in, inside the 100-tick attack time, so only one dart
        // leaves the stack.
        assertEquals(1, darts.count)
        assertTrue(mob.health < 900f) // with the empty hand's stats it hits 7 at most
    }

    @Test
    fun `heal other gives a sneaking target the caster's health up to what it misses`() {
        val (dev, eve) = TestHost.world("Dev", "Eve")
        // Eve stands 1 block away with 10 health and is not sneaking, so the first cast fails and
        // tells both players.
        eve.at(1.0, 10f).setShiftKeyDown(false)
        dev.cast("heal_other", eve)
        assertEquals(listOf("Eve isn't sneaking, so can't receive your benefit."), dev.messages.map { it.string })
        assertEquals(listOf("Dev tried to heal you."), eve.messages.map { it.string })
        eve.setShiftKeyDown(true)
        // Waiting 60 ticks gets past the spell's delay before the next cast.
        dev.f_19853_.ticks(60)
        dev.key("key.rsmc.cast_spell", eve)
        // Three quarters of Dev's 20 is 15, but Eve misses only 10, so each of them moves by 10.
        assertEquals(10f to 20f, dev.health to eve.health)
        dev.f_19853_.ticks(60) // past the hurt time and the delay
        dev.health = 8f
        eve.health = 18f
        dev.key("key.rsmc.cast_spell", eve)
        assertEquals(6f to 20f, dev.health to eve.health) // 0.75 of 8 is 6, but Eve misses only 2
    }

    @Test
    fun `heal group splits three quarters of the caster's health among sneaking players near, hurting only by what was given`() {
        val (dev, eve, fay, far) = TestHost.world("Dev", "Eve", "Fay", "Far")
        eve.at(1.0, 18f)
        fay.at(-2.0, 10f)
        // Far stands 9 blocks out, beyond the spell's reach, so it keeps its 10 health.
        far.at(9.0, 10f)
        dev.cast("heal_group")
        // 15 to give: 7.5 each, Eve takes 2; Fay's remaining 2.5 leaves 3 unused
        assertEquals(listOf(8f, 20f, 20f, 10f), listOf(dev, eve, fay, far).map { it.health })
        eve.setShiftKeyDown(false)
        fay.setShiftKeyDown(false)
        dev.f_19853_.ticks(60)
        dev.key("key.rsmc.cast_spell")
        // With no one sneaking, nothing is given and Dev keeps his 8 health.
        assertEquals(8f, dev.health)
        assertEquals("No players received your benefit.", dev.messages.last().string)
    }

    @Test
    fun `humidify fills every empty vial and bucket carried`() {
        val dev = TestHost.world()[0]
        dev.m_36356_(ItemStack(ItemLibrary.item_empty_vial.get(), 3))
        dev.m_36356_(ItemStack(Items.BUCKET, 2))
        dev.cast("humidify")
        // The 3 vials stay one stack of water, while the 2 buckets become two single water
        // buckets; sorting fixes the order for the assertion.
        assertEquals(listOf("3 rsmc:item_liquid_water", "1 minecraft:water_bucket", "1 minecraft:water_bucket"), dev.items.sorted().reversed())
        dev.f_19853_.ticks(60)
        dev.key("key.rsmc.cast_spell")
        // The first cast left no empty vessel, so the second sends only this message.
        assertEquals(listOf("You aren't carrying any empty vessels!"), dev.messages.map { it.string })
    }

    @Test
    fun `fertile soil raises the soil under farming patches within 2 one compost tier a cast`() {
        val dev = TestHost.world()[0]
        val level = dev.f_19853_
        val patch = ItemLibrary.Berry.jangerberry.plant.farming.get()
        // Both patches rest on dirt. The one at (2, 0, -2) is within 2 of the player on each axis,
        // while the one 3 away in x is out of range.
        listOf(BlockPos(2, 0, -2), BlockPos(3, 0, 0)).forEach {
            level.m_7731_(it.below(), Blocks.DIRT.m_49966_(), 3)
            level.m_7731_(it, patch.m_49966_(), 3)
        }
        fun soil() = listOf(BlockPos(2, -1, -2), BlockPos(3, -1, 0)).map { level.m_8055_(it).m_60734_() }
        dev.cast("fertile_soil")
        // One cast raises dirt to normal compost.
        assertEquals(listOf(ItemLibrary.block_compost_normal.get(), Blocks.DIRT), soil())
        repeat(2) {
            level.ticks(60)
            dev.key("key.rsmc.cast_spell")
        }
        // The next cast goes from normal to super; the one after it finds nothing left to raise
        // and sends the message.
        assertEquals(listOf(ItemLibrary.block_compost_super.get(), Blocks.DIRT), soil())
        assertEquals(listOf("None of the nearby soil needs upgraded."), dev.messages.map { it.string })
    }

    @Test
    fun `a spell is refused to players when not theirs or of another book, below its level, without runes and inside its delay, and a cast uses the runes and gives exp`() {
        // rain needs Magic level 60, costs 2 water runes and gives 30 exp; npc is barred to
        // players and moon belongs to the lunar book.
        val dev = TestHost.withPlugins(mapOf("t/spells.json" to """{"rain": {"requirements": [{"skill": "magic", "level": 60, "exp": 30}],
            "runes": [{"item": "rsmc:item_rune_water", "count": 2}]}, "npc": {"canPlayerUse": false}, "moon": {"spellBookName": "lunar"}}"""))[0]
        assertEquals(listOf(false, false), listOf("npc", "moon").map { MagicSpells[it]!!.cast(dev, null) })
        dev.cast("rain")
        assertEquals("You need a Magic level of 60 to do that.", dev.messages.single().string)
        dev.command("skill Dev magic set level 60")
        // At level 60 this cast still fails, because the player holds no runes yet.
        dev.key("key.rsmc.cast_spell")
        dev.m_36356_(ItemStack(ItemLibrary.Rune.water.rune, 5))
        repeat(2) { dev.key("key.rsmc.cast_spell") }
        // Of the two presses only one casts, since the second falls inside the delay: 5 runes
        // minus 2 leaves 3, with 30 exp.
        assertEquals(listOf("3 rsmc:item_rune_water") to 30.0, dev.items to dev.rsmc.skills[Skills.MAGIC].totalExperience)
    }
}
