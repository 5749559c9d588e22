/*
 * Checks the combat rules. It covers summing worn equipment stats, hit chance, maximum hit and
 * damage rolls, and how combat experience is split. It also covers fighting style cycling, timing
 * and experience routing, equipment details loaded from plugin data, special attack stages and the
 * DifficultyModifier script. The init block loads the EquipmentDetails and ItemValues plugins with
 * an extra test JSON before any test runs; the held-weapon, rune dagger and ring tests read
 * entries from that JSON. Helpers set skill levels through total experience and flatten worn stats
 * into "name=value" text, so one string comparison checks a whole stat set.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.combat.*
import com.teltavel.rsmc.event.external.ScriptEventHandler
import com.teltavel.rsmc.event.external.scripts.DifficultyModifier
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.*
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.*
import com.teltavel.rsmc.skill.combat.equipment.special.scripts.misc.*
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyles
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.Difficulty
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.*
import net.minecraft.world.item.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CombatRulesTest {
    init {
        // "t:main" has empty weaponDetails while "t:off" names the off hand as its preferred hand,
        // written as "OFF_hand", which the held-weapon test shows is accepted. The rune dagger
        // entry carries an unknown stat that the plugin test expects to be dropped, and the ring
        // gives −0.25 to defenceMelee as a passive effect.
        TestHost.load(listOf(EquipmentDetails, ItemValues), mapOf("test/equipment.json" to """{
            "t:main": {"stats": {"accuracyMelee": 5}, "weaponDetails": {}},
            "t:off": {"stats": {"accuracyMelee": 7}, "weaponDetails": {"attackTime": 20, "preferredHand": "OFF_hand"}},
            "rsmc:item_dagger_rune": {"stats": {"powerMelee": 99, "nosuchstat": 5}},
            "rsmc:item_ring": {"passiveEffect": {"otherStats": {"defenceMelee": {"source": "t", "amount": -0.25}}}}
        }"""))
    }

    private fun LivingEntity.level(skill: SkillBase, level: Int) {
        rsmc.skills[skill].totalExperience = Skill.expForLevel(level)
    }

    /**
     * Joins the pairs in the order getWornStats returns them; the expected strings below show that
     * order is alphabetical by stat name.
     */
    private fun worn(entity: LivingEntity, ammo: Boolean) = CombatCalculator.getWornStats(entity, ammo).joinToString { "${it.first}=${it.second}" }

    /**
     * A chisel stack tagged with an "equipmentKey" string; the held-weapon test shows the tag
     * alone makes the stack pick up the matching test JSON entry's stats.
     */
    private fun keyed(key: String) = ItemStack(ItemLibrary.item_chisel.get()).apply { m_41784_().m_128359_("equipmentKey", key) }

    /**
     * Looks the steel item up through the plugin registry and throws if it is missing, so a
     * renamed steel item fails loudly.
     */
    private fun steel(kind: String): Item = com.teltavel.rsmc.plugins.getItem("rsmc:item_${kind}_steel")!!

    @Test
    fun `worn stats count ammo only when asked or always valid there`() {
        val player = TestHost.player()
        player.level(Skills.RANGED, 5)
        val inventory = player.rsmc.equipment.inventory
        inventory.ammo = ItemStack(steel("arrow"))
        assertEquals("", worn(player, false))
        assertEquals("accuracyRanged=8, powerRanged=7", worn(player, true))
        inventory.ammo = ItemStack(steel("dart"))
        assertEquals("accuracyRanged=12, powerRanged=12", worn(player, false))
    }

    @Test
    fun `worn items whose requirements fail add nothing`() {
        val player = TestHost.player()
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack(steel("helmet")))
        player.rsmc.equipment.inventory.neck = ItemStack(steel("mace"))
        player.level(Skills.ATTACK, 5)
        // With defence still at level 1 only the mace counts; once defence reaches 5 the helmet's
        // share appears as the difference, such as accuracyMelee 26 − 16 = 10 and powerMelee 22 −
        // 20 = 2.
        assertEquals("accuracyMelee=16, powerMelee=20, prayer=2", worn(player, false))
        player.level(Skills.DEFENCE, 5)
        assertEquals(
            "accuracyMagic=-3, accuracyMelee=26, accuracyRanged=-2, defenceMagic=-3, defenceMelee=10, defenceRanged=-2, powerMelee=22, prayer=2",
            worn(player, false)
        )
    }

    @Test
    fun `held weapons count only in their preferred hand`() {
        val player = TestHost.player()
        player.setItemInHand(InteractionHand.OFF_HAND, keyed("t:main"))
        assertEquals("", worn(player, false))
        player.setItemInHand(InteractionHand.MAIN_HAND, keyed("t:main"))
        assertEquals("accuracyMelee=5", worn(player, false))
        player.setItemInHand(InteractionHand.OFF_HAND, keyed("t:off"))
        assertEquals("accuracyMelee=12", worn(player, false))
        player.setItemInHand(InteractionHand.MAIN_HAND, keyed("t:off"))
        assertEquals("accuracyMelee=7", worn(player, false))
    }

    @Test
    fun `worn passive effects change the other's rolls`() {
        val player = TestHost.player()
        player.rsmc.equipment.inventory.neck = ItemStack(ItemLibrary.item_ring.get())
        // The wearer is the second party of the combat details, and the ring's −0.25 defenceMelee
        // becomes a roll bonus of 1 − 0.25 = 0.75.
        assertEquals(0.75, RollEvent.getRollBonus(CombatEventDetails(TestHost.player(), player, CombatTypes.melee), EquipmentStats.defenceMelee))
    }

    @Test
    fun `hit chance stays below one half unless the attack roll beats the defence roll`() {
        val attacker = TestHost.player()
        val defender = TestHost.player()
        val details = CombatEventDetails(attacker, defender, CombatTypes.melee)
        // Attack (1 + 3 accurate + 6) * (36 + 64) = 1000 against defence (1 + 6) * 64 = 448.
        assertEquals(1 - 450.0 / 2002, CombatCalculator.calcHitChance(details, mutableMapOf(EquipmentStats.accuracyMelee to 36)), 1e-9)
        defender.level(Skills.DEFENCE, 50)
        // Attack 10 * 64 = 640 against defence 56 * 64 = 3584.
        assertEquals(640.0 / 7170, CombatCalculator.calcHitChance(details, mutableMapOf()), 1e-9)
    }

    @Test
    fun `max hit rounds the power roll to steps of ten and damage lies between one and the max`() {
        val attacker = TestHost.player()
        attacker.rsmc.equipment.fightingStyle = FightingStyles.aggressive
        val melee = CombatEventDetails(attacker, TestHost.player(), CombatTypes.melee)
        val stats = mapOf<EquipmentStat, Int>(EquipmentStats.powerMelee to 256)
        assertEquals(50, CombatTypes.melee.calculateMax(melee, stats))
        assertEquals(10, CombatTypes.melee.calculateMax(melee, mapOf()))
        val floor = mapOf<EquipmentStat, Int>(EquipmentStats.powerMelee to -64)
        assertEquals(1, CombatTypes.melee.calculateMax(melee, floor))
        assertEquals(1f, CombatTypes.melee.calculateDamage(melee, floor, 0f))
        val hits = List(400) { CombatTypes.melee.calculateDamage(melee, stats, 0f) }
        assertTrue(hits.all { it in 1f..50f } && hits.any { it > 40f }, hits.toString())
    }

    @Test
    fun `magic damage rises to the incoming amount and is nothing without one`() {
        val attacker = TestHost.player()
        attacker.rsmc.equipment.fightingStyle = FightingStyles.aggressive
        val magic = CombatEventDetails(attacker, TestHost.player(), CombatTypes.magic)
        assertEquals(10, CombatTypes.magic.calculateMax(magic, mapOf()))
        assertEquals(0f, CombatTypes.magic.calculateDamage(magic, mapOf(), 0f))
        val hits = List(400) { CombatTypes.magic.calculateDamage(magic, mapOf(), 25.7f) }
        assertTrue(hits.all { it in 1f..25f } && hits.any { it > 10f }, hits.toString())
    }

    @Test
    fun `experience splits evenly over the combat type's distinct skills`() {
        val player = TestHost.player()
        CombatTypes.melee.splitExp(12.0, player)
        CombatTypes.ranged.splitExp(12.0, player)
        val exp = player.rsmc.skills.associate { it.skillBase.name to it.totalExperience }
        assertEquals(mapOf("attack" to 4.0, "strength" to 4.0, "defence" to 10.0, "ranged" to 6.0), exp.filterValues { it > 0 })
    }

    @Test
    fun `fighting styles cycle in a ring, scale attack time and route experience`() {
        // The five styles form a ring in this order, and cycle(1) and cycle(−1) step to the
        // neighbours with wrap-around.
        val ring = listOf(FightingStyles.accurate, FightingStyles.aggressive, FightingStyles.defensive, FightingStyles.controlled, FightingStyles.rapid)
        ring.forEachIndexed { i, style ->
            assertEquals(ring[(i + 1) % 5], style.cycle(1))
            assertEquals(ring[(i + 4) % 5], style.cycle(-1))
            assertEquals(style, style.cycle(0))
        }
        // Only the sign of the step counts: −3 moves one place back from accurate to rapid, and 5
        // moves one place forward to aggressive.
        assertEquals(FightingStyles.rapid to FightingStyles.aggressive, FightingStyles.accurate.cycle(-3) to FightingStyles.accurate.cycle(5))
        // Rapid takes three quarters of the attack time, truncated: 20 becomes 15 and 10 becomes
        // 7.5, cut to 7; defensive leaves 20 unchanged.
        assertEquals(15L, FightingStyles.rapid.getAttackTime(20))
        assertEquals(7L, FightingStyles.rapid.getAttackTime(10))
        assertEquals(20L, FightingStyles.defensive.getAttackTime(20))

        val player = TestHost.player()
        FightingStyles.accurate.handleExp(player, 5.0, CombatTypes.ranged)
        FightingStyles.defensive.handleExp(player, 3.0, CombatTypes.magic)
        FightingStyles.rapid.handleExp(player, 6.0, CombatTypes.magic)
        val exp = player.rsmc.skills.associate { it.skillBase.name to it.totalExperience }
        // The three calls together give defence 6, ranged 5 and magic 3, and no other skill gains
        // anything.
        assertEquals(mapOf("defence" to 6.0, "ranged" to 5.0, "magic" to 3.0), exp.filterValues { it > 0 })
    }

    @Test
    fun `steel gear gets its bonus kit's stats and requirement`() {
        // Each line reads "required skill and level: stats sorted by name"; most steel gear needs
        // attack 5, but the battleaxe needs strength, the shield defence, and the crossbow and
        // javelin ranged.
        val expected = mapOf(
            "dagger" to "attack 5: accuracyMelee=12, defenceMelee=1, powerMelee=16",
            "pickaxe" to "attack 5: accuracyMelee=12, defenceMelee=1, powerMelee=5",
            "hatchet" to "attack 5: accuracyMagic=1, accuracyMelee=9, defenceMagic=1, powerMelee=13",
            "mace" to "attack 5: accuracyMelee=16, powerMelee=20, prayer=2",
            "sword" to "attack 5: accuracyMelee=20, defenceMelee=4, powerMelee=24",
            "scimitar" to "attack 5: accuracyMelee=25, defenceMelee=1, powerMelee=24",
            "warhammer" to "attack 5: accuracyMelee=24, defenceRanged=-1, powerMelee=34",
            "battleaxe" to "strength 5: accuracyMagic=-4, accuracyMelee=25, powerMelee=33",
            "greatsword" to "attack 5: accuracyMagic=-4, accuracyMelee=31, defenceRanged=-1, powerMelee=37",
            "shield" to "defence 5: accuracyMagic=-3, accuracyMelee=10, accuracyRanged=-2, defenceMagic=-3, defenceMelee=10, defenceRanged=-2, powerMelee=2",
            "crossbow" to "ranged 5: accuracyRanged=42",
            "javelin" to "ranged 5: accuracyRanged=22, powerRanged=20",
        )
        val actual = expected.keys.associateWith { kind ->
            val details = steel(kind).equipmentDetails!!
            details.requirements.joinToString { "${it.skillBase} ${it.level}" } + ": " +
                details.stats.entries.sortedBy { it.key.name }.joinToString { "${it.key}=${it.value}" }
        }
        assertEquals(expected, actual)
        assertEquals(CombatTypes.ranged, steel("crossbow").combatType)
        assertEquals(CombatTypes.melee, steel("sword").combatType)
    }

    @Test
    fun `a plugin definition keeps the parent's fields it leaves out and drops unknown stats`() {
        val dagger = com.teltavel.rsmc.plugins.getItem("rsmc:item_dagger_rune")!!.equipmentDetails!!
        assertEquals(mapOf<EquipmentStat, Int>(EquipmentStats.powerMelee to 99), dagger.stats)
        assertEquals(listOf(Skills.ATTACK to 40), dagger.requirements.map { it.skillBase to it.level })
        assertEquals(CombatTypes.melee, dagger.combatType)
    }

    @Test
    fun `god wars armour gets tier seven stats, a defence requirement and values, the hilt and sword no stats`() {
        val kit = ItemLibrary.GodWars.bandos
        val chest = kit.getBody().equipmentDetails!!
        assertEquals(listOf(Skills.DEFENCE to 70), chest.requirements.map { it.skillBase to it.level })
        assertEquals(
            "accuracyMelee=19, defenceMagic=98, defenceMelee=98, defenceRanged=98, powerMelee=9",
            chest.stats.entries.sortedBy { it.key.name }.joinToString { "${it.key}=${it.value}" }
        )
        assertEquals(CombatTypes.melee, chest.combatType)
        assertNull(kit.getHilt().equipmentDetails)
        assertNull(kit.getSword().equipmentDetails)
        val values = (kit.getArmorItems().toList() + kit.getHilt() + kit.getSword()).map { ItemValues.getValue(it) }
        assertEquals(listOf(25000, 40000, 35000, 20000, 10000, 500000, 500000), values)
    }

    @Test
    fun `special attacks act at their own stage of the hit`() {
        val attacker = TestHost.player()
        val victim = TestHost.player()
        // The three specials attach their handlers to one event first, and state is set
        // afterwards; the asserts show that each handler reads that state only when its stage
        // runs.
        val event = AttackEvent.OnAttack(attacker, victim, 10.0)
        DamageBoost(Modifier("special", 0.5)).onAttack(event)
        EnergyDrain(50.0, 10.0).onAttack(event)
        ResetCooldown().onAttack(event)
        victim.rsmc.special.value = 30.0
        attacker.rsmc.special.value = 90.0
        attacker.rsmc.stamina.value = 95.0
        victim.f_19802_ = 20
        attacker.rsmc.cooldowns["lastAttack"] = 123L

        event.run(AttackEvent.Stage.MODIFY)
        // MODIFY applies only the damage boost: 10 × (1 + 0.5) = 15, with no energy moved yet.
        assertEquals(15.0, event.amount.value)
        assertEquals(30.0, victim.rsmc.special.value)
        event.run(AttackEvent.Stage.DAMAGE)
        // DAMAGE drains energy. The victim has only 30 special of the 50 asked, so it drops to 0
        // and the attacker gains just 30, reaching 120. The victim's stamina ends at 90 and the
        // attacker's at 95 + 10 = 105.
        assertEquals(listOf(0.0, 120.0, 90.0, 105.0), listOf(victim.rsmc.special.value, attacker.rsmc.special.value, victim.rsmc.stamina.value, attacker.rsmc.stamina.value))
        assertEquals(20, victim.f_19802_)
        event.run(AttackEvent.Stage.ATTACK)
        // ATTACK resets victim.f_19802_ from 20 to 0 and removes the attacker's "lastAttack"
        // cooldown.
        assertEquals(0, victim.f_19802_)
        assertNull(attacker.rsmc.cooldowns["lastAttack"])
    }

    @Test
    fun `difficulty modifier adds to mob rolls for the difficulties it names`() {
        // Without a map, the provider gives no script at all.
        assertNull(DifficultyModifier.Provider(null).getScript())
        val handler = ScriptEventHandler()
        DifficultyModifier.Provider(mapOf("hard" to 0.5, "HARD" to 0.25, "easy" to -0.5, "bogus" to 1.0)).getScript()!!.registerEvents(handler)
        fun roll(entity: LivingEntity) = RollEvent.Self(CombatEventDetails(entity, entity, CombatTypes.melee), EquipmentStats.accuracyMelee)
            .also(handler::onEvent).scale.value
        val hard = ServerLevel(Difficulty.HARD)
        // Entries are matched without regard to case and add up: "hard" and "HARD" give 1 + 0.5 +
        // 0.25 = 1.25. Easy gives 1 − 0.5, normal is not named and stays 1.0, and "bogus" is
        // ignored.
        assertEquals(1.25, roll(Mob(hard, "goblin", 10f)))
        assertEquals(0.5, roll(Mob(ServerLevel(Difficulty.EASY), "goblin", 10f)))
        assertEquals(1.0, roll(Mob(ServerLevel(Difficulty.NORMAL), "goblin", 10f)))
        // Players keep a scale of 1.0 even on hard; only mobs are affected.
        assertEquals(1.0, roll(TestHost.player(hard)))
    }
}
