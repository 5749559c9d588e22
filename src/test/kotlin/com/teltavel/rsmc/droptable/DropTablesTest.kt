/*
 * Tests DropTables.roll and getDrops against plugin tables that define weighted entries,
 * references to other tables, and generator scripts. Rolls feeds the roll a chosen list of doubles
 * first, so each weighted pick can be worked out by hand. The roll only takes an entry whose item
 * exists, so rsmc:nosuchitem never drops and its weight counts for nothing. With chisel at weight
 * 1 and vial at weight 3, a double below 0.25 picks the chisel and anything above picks the vial.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.server.level.ServerPlayer
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.Random

class DropTablesTest {
    /** Gives these doubles first, then seeded ones. */
    private class Rolls(vararg doubles: Double) : Random(3) {
        /**
         * Consumed front to back, one value per nextDouble call; once it is empty the calls fall
         * through to Random seeded with 3.
         */
        private val queue = ArrayDeque(doubles.toList())
        override fun nextDouble() = queue.removeFirstOrNull() ?: super.nextDouble()
    }

    private val player: ServerPlayer = TestHost.withPlugins(mapOf(
        "d/dropTables.json" to """{
            "t.weighted": {"drops": [{"item": "rsmc:item_chisel"}, {"item": "rsmc:nosuchitem", "weight": 100}, {"item": "rsmc:item_empty_vial", "min": 2, "weight": 3}]},
            "t.ref": {"drops": [{"table": "mob.bones", "min": 3}]},
            "t.gen": {"drops": [{"item": "rsmc:item_chisel"}], "generators": [{"name": "d/gen"}, {"name": "d/none"}]}
        }""",
        "d/gen.js" to """function generateDrops(args) {
            return JSON.stringify([{item: "rsmc:item_empty_vial", weight: 3, min: args.source == "BLOCK" ? 2 : 1}, {item: "rsmc:nosuchitem"}])
        }""",
        "d/none.js" to "function generateDrops(args) { return 5 }",
    ))[0]

    /**
     * DropSource.BLOCK matters to d/gen, whose script sets the vial's min to 2 for BLOCK and 1
     * otherwise.
     */
    private fun roll(table: String, vararg doubles: Double) = DropTables.roll(table, DropTableContext.create(player, player, Rolls(*doubles), DropSource.BLOCK))

    private fun names(table: String, vararg doubles: Double) = roll(table, *doubles).map { it.toString() }

    @Test
    fun `a roll picks an entry by its share of the weight, and empty tables, NOTHING and missed chances give nothing`() {
        // 0.24 times the total weight 4 is 0.96, inside the chisel's share of 1; 0.26 gives 1.04,
        // which lands in the vial's share, and the vial's min of 2 sets the count.
        assertEquals(listOf("1 rsmc:item_chisel"), names("t.weighted", 0.24))
        assertEquals(listOf("2 rsmc:item_empty_vial"), names("t.weighted", 0.26))
        assertEquals(listOf(listOf(), listOf(), listOf<String>()), listOf("mob.nothing", "no.such.table", "mob.gems").map { names(it, 0.1) })
        val pickers = listOf(DropPicker("mob.bones", 0.5))
        // The picker's chance is 0.5: a draw of 0.6 misses and getDrops returns null, while 0.4
        // hits and the following 0.0 picks the bones.
        assertNull(DropTables.getDrops(DropTableContext.create(player, player, Rolls(0.6), DropSource.BLOCK), pickers))
        assertEquals(listOf("1 rsmc:item_bones_common"), DropTables.getDrops(DropTableContext.create(player, player, Rolls(0.4, 0.0), DropSource.BLOCK), pickers)?.map { it.toString() })
    }

    @Test
    fun `counts fall between min and max, a table by key rolls once per count, and notes and talismans drop their items`() {
        // Over 100 rolls, DropData(2, 4) gives every count from 2 to 4 and nothing outside that
        // range.
        assertEquals(setOf(2, 3, 4), Random(5).let { random -> List(100) { DropData(2, 4).randomCount(random) }.toSet() })
        // t.ref has a min of 3, so mob.bones is rolled three times and each roll gives a single
        // stack.
        assertEquals(List(3) { "1 rsmc:item_bones_common" }, names("t.ref"))
        // On mob.abyssal, 50/64 picks an entry that becomes rune essence with a count of 1 to 15,
        // and 1/64 picks a talisman.
        val note = roll("mob.abyssal", 50 / 64.0).single()
        assertTrue(note.item == ItemLibrary.item_rune_essence.get() && note.count in 1..15, "$note")
        val talismans = ItemLibrary.Rune.map { it.talisman }
        assertTrue(listOf(roll("mob.talisman"), roll("mob.abyssal", 1 / 64.0)).all { it.single().item in talismans })
    }

    @Test
    fun `clue tiers carry their difficulty, and only the hard ones are announced to the receiver`() {
        val clues = listOf("easy", "hard").map { roll("clue.$it").single() }
        assertEquals(listOf("easy", "hard"), clues.map { it.tag!!.m_128461_("difficulty") })
        // Only the hard clue sends the Rare drop message, and the message names the clue item.
        assertEquals(listOf("Rare drop: 1 x ${clues[1].hoverName.string}"), player.messages.map { it.string })
    }

    @Test
    fun `generator scripts add their drops to every roll, and a script result that is no JSON string adds none`() {
        // The generator's vial joins the table with weight 3: 0.2 times 4 is 0.8, which picks the
        // chisel, and 0.5 times 4 is 2, which picks the vial with a count of 2. d/none returns 5,
        // which is not a JSON string, so it adds no drops.
        assertEquals(listOf("1 rsmc:item_chisel"), names("t.gen", 0.2))
        assertEquals(listOf("2 rsmc:item_empty_vial"), names("t.gen", 0.5))
    }
}
