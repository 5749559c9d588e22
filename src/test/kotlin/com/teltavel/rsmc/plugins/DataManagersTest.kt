/*
 * Checks how data managers merge plugin JSON with builtin entries, which dump files they write and
 * how bad input is skipped. TestHost.withPlugins loads the given plugin files and returns the
 * players, and the first player supplies the context for drop rolls.
 */
package com.teltavel.rsmc.plugins

import com.google.gson.JsonParser
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.droptable.DropSource
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.smithing.AnvilRecipes
import com.teltavel.rsmc.recipe.smithing.SmeltingRecipes
import com.teltavel.rsmc.recipe.smithing.SmithingProgress
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File
import java.util.Random

class DataManagersTest {
    private val chisel = ItemLibrary.item_chisel.get()
    private val vial = ItemLibrary.item_empty_vial.get()
    /**
     * This path is relative to the working directory, and the dump test deletes it before and
     * after it runs.
     */
    private val dump = File("./rsmc/plugins/dump")

    @Test
    fun `plugin definitions replace or remove builtin entries, and a later plugin's keep the fields they leave out`() {
        val player = TestHost.withPlugins(mapOf(
            "a/dropTables.json" to """{"mob.bones": {"drops": [{"item": "rsmc:item_chisel"}]}, "mob.talisman": null, "new": {"drops": [{"item": "rsmc:item_empty_vial"}]}}""",
            "b/dropTables.json" to """{"mob.bones": {"generators": []}, "new": {}}""",
            "a/smeltingProgress.json" to """{"rsmc:item_chisel": {"progress": 7}, "rsmc:nosuchitem": {"progress": 3}}""",
            "b/smeltingProgress.json" to """{"rsmc:item_chisel": {}}""",
        ))[0]
        val context = DropTableContext.create(player, player, Random(1), DropSource.BLOCK)
        // mob.bones takes a's chisel drop and keeps it when b gives only generators, and new keeps
        // a's vial the same way. The null entry removed mob.talisman, while mob.rare, which no
        // plugin names, stays.
        assertEquals(listOf(chisel, vial), listOf("mob.bones", "new").map { DropTables.roll(it, context).single().item })
        assertEquals(listOf(false, true), listOf("mob.talisman", "mob.rare").map { DropTables[it] != null })
        assertEquals(listOf(chisel), SmeltingRecipes.keys.toList())
        // The unknown item is skipped and b's empty chisel entry keeps progress 7. The vial has no
        // entry and reports 1.
        assertEquals(listOf(7, 1), listOf(chisel, vial).map(SmeltingRecipes::getProgressForItem))
    }

    @Test
    fun `dumps hold the loaded definitions, are written only for managers with something to dump, and are not read back`() {
        dump.deleteRecursively()
        dump.mkdirs()
        // A dump file written beforehand is not read back, so the 99 never reaches
        // SmeltingRecipes.
        dump.resolve("smeltingProgress.json").writeText("""{"rsmc:item_chisel": {"progress": 99}}""")
        TestHost.withPlugins(mapOf(
            "a/construction.json" to """{"rsmc:block_bank_deposit": {"nailPower": 4}}""",
            "a/anvilProgress.json" to """{"rsmc:item_chisel": {"progress": 2}}""",
        ))
        assertNull(SmeltingRecipes[chisel])
        val written = JsonParser.parseString(dump.resolve("construction.json").readText()).asJsonObject["rsmc:block_bank_deposit"].asJsonObject
        // Fields the definition leaves out are written with their defaults. toString keeps the
        // JSON quotes around strings.
        assertEquals(listOf("4", "10", "false", "\"guide.construction.category.misc\""), listOf("nailPower", "craftTime", "prefab", "category").map { written[it].toString() })
        // Drop tables are dumped; progress values have no definition to write.
        assertEquals(listOf(true, false), listOf("dropTables", "anvilProgress").map { dump.resolve("$it.json").exists() })
        dump.deleteRecursively()
    }

    @Test
    fun `an unreadable file or an invalid definition is skipped, and managers change only while loading`() {
        TestHost.withPlugins(mapOf(
            "a/smeltingProgress.json" to """{"rsmc:item_chisel": """,
            "a/anvilProgress.json" to """{"rsmc:item_chisel": {"progress": "many"}, "rsmc:item_empty_vial": {"progress": 2}}""",
        ))
        // The truncated file is skipped as a whole. In the anvil file only the entry with a
        // non-numeric progress is dropped, and the vial still loads.
        assertEquals(listOf(null, null, 2), listOf(SmeltingRecipes[chisel], AnvilRecipes[chisel], AnvilRecipes[vial]?.progress))
        // Outside a load, assignment throws.
        assertThrows<IllegalStateException> { AnvilRecipes[chisel] = SmithingProgress.Value(1) }
    }
}
