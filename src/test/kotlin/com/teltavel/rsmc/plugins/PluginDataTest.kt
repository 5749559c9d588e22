/*
 * Checks that later plugins merge field by field into herb, liquid, ingredient and construction
 * definitions, and that guides, spell scripts and colours load from plugin JSON. The last test
 * reloads the dump output as a plugin and expects an identical dump.
 */
package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts.HealOther
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.construction.Constructions
import com.teltavel.rsmc.skill.herblore.data.Herbs
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import com.teltavel.rsmc.skill.herblore.data.Liquids
import com.teltavel.rsmc.util.WeightedObject
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.io.File

class PluginDataTest {
    @Test
    fun `herbs, liquids, ingredients and constructions of a later plugin keep the fields they leave out`() {
        TestHost.withPlugins(mapOf(
            "a/herbs.json" to """{"rsmc:item_grimy_guam": {"staticPotency": 4, "dynamicPotency": 0.25, "color": "#FF0000", "skills": {"herblore": {"level": 3}}}}""",
            "b/herbs.json" to """{"rsmc:item_grimy_guam": {"dynamicPotency": 0.5}}""",
            "a/liquids.json" to """{"rsmc:item_empty_vial": {"staticPotency": 2}}""",
            "a/ingredients.json" to """{"rsmc:item_grimy_guam": {"effect": "regen", "color": "#00FF00"}}""",
            "b/ingredients.json" to """{"rsmc:item_grimy_guam": {"color": "#0000FF"}}""",
            "a/construction.json" to """{"rsmc:block_bank_deposit": {"nailPower": 4, "prefab": true}}""",
            "b/construction.json" to """{"rsmc:block_bank_deposit": {"craftTime": 3}}""",
        ))
        val guam = ItemLibrary.Herb.guam.harvest
        val vial = ItemLibrary.item_empty_vial.get()
        val herb = Herbs[guam]!!
        // b changes only dynamicPotency, so the static potency, colour and herblore requirement
        // stay as a set them.
        assertEquals(listOf(4, 0.5, 0xFF0000, listOf(Skills.HERBLORE to 3)), listOf(herb.staticPotency, herb.dynamicPotency, herb.color, herb.requirements.map { it.skillBase to it.level }))
        // Unset liquid fields read as 0, and a liquid entry does not make the vial a herb.
        assertEquals(listOf(2, 0.0, 0, null), Liquids[vial]!!.let { listOf(it.staticPotency, it.dynamicPotency, it.color, Herbs[vial]) })
        // b's colour replaces a's, while a's effect stays.
        assertEquals("regen" to 0x0000FF, Ingredients[guam]!!.let { it.effectName to it.color })
        val deposit = Constructions[ItemLibrary.block_bank_deposit.get().asItem()]!!
        assertEquals(listOf(4, true, 3), listOf(deposit.nailPower, deposit.prefab, deposit.craftTime))
    }

    @Test
    fun `plugin guides show literal text while loaded, and unknown skills add none`() {
        TestHost.withPlugins(mapOf("a/guides.json" to """[
            {"skill": "attack", "category": "cat.plugin", "level": 4, "title": "Axe", "notification": "Unlocked"},
            {"skill": "defence", "category": "cat.plugin", "title": "Shield"},
            {"skill": "nosuchskill", "category": "cat.plugin", "title": "Lost"}
        ]"""))
        val guides = listOf(Skills.ATTACK, Skills.DEFENCE).map { skill -> skill.skillGuide.getGuides("cat.plugin").map { it.level to it.notification?.string } }
        // An unset level reads as 0 and an unset notification as null. The unknown skill is
        // dropped without stopping the other guides.
        assertEquals(listOf(listOf(4 to "Unlocked"), listOf(0 to null)), guides)
        TestHost.world()
        // After TestHost.world() the plugin category is empty again.
        assertEquals(0, Skills.ATTACK.skillGuide.getGuides("cat.plugin").size)
    }

    @Test
    fun `spell defs resolve their scripts through the builtin providers and read weighted colours`() {
        TestHost.withPlugins(mapOf("a/spells.json" to """{"mend": {
            "scripts": [{"name": "builtin/spell/HealOther", "properties": {"percentage": 0.25}}, {"name": "builtin/spell/NoSuchSpell"}],
            "colors": [{"color": "#00FF00", "weight": 2}, {"color": "green"}]
        }}"""))
        val spell = MagicSpells["mend"]!!
        // The unknown script name is dropped rather than kept as null.
        assertEquals(listOf(HealOther::class), spell.spellScripts.map { it::class })
        // The weight defaults to 1, and the unparsable colour name reads as 0.
        assertEquals(listOf(WeightedObject(0x00FF00, 2f), WeightedObject(0, 1f)), spell.colorsList)
    }

    @Test
    fun `the dump's spells and drop tables, with tagged drops and JS scripts, load back from a plugin folder as they were`() {
        val dump = File("rsmc/plugins/dump").apply { deleteRecursively() }
        val script = "js/gen.js" to "function generateDrops(args) { return '[{\"item\": \"rsmc:item_chisel\"}]' }"
        // The table names js/gen without an extension, and it resolves to the gen.js script in
        // folder js.
        TestHost.withPlugins(mapOf(script, "js/dropTables.json" to """{"js.table": {"generators": [{"name": "js/gen"}]}}"""))
        val files = listOf("spells", "dropTables").associate { "copy/$it.json" to dump.resolve("$it.json").readText() }
        assertTrue("charm:" in files.getValue("copy/dropTables.json")) // the abyssal necklace's tag
        // The script is loaded again because the dumped table still names js/gen.
        TestHost.withPlugins(files + script)
        // drop(5) strips copy/, so each key names the matching file in the fresh dump.
        assertEquals(files.values.toList(), files.keys.map { dump.resolve(it.drop(5)).readText() })
    }
}
