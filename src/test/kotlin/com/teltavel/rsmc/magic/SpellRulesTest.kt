/*
 * Checks how spell definitions inherit across two plugin folders, and how SpellBookManager binds,
 * selects and persists spells. The init loads folder a and then folder b. Because b's bolt and
 * heal give only some fields, each spell shows which value came from itself, which from its parent
 * and which from the default.
 */
package com.teltavel.rsmc.magic

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.SpellBookManager
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spellbook.SpellBooks
import com.teltavel.rsmc.skill.*
import net.minecraft.nbt.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.awt.Color

class SpellRulesTest {
    init {
        TestHost.load(listOf(MagicSpells), mapOf(
            "a/spells.json" to """{
                "bolt": {"displayName": "Bolt", "globalDelay": 40, "size": 3.0, "tabletColor": "#FF0000", "icon": "x:y",
                    "runes": [{"item": "rsmc:item_rune_essence", "count": 2}, {"item": "rsmc:nosuchitem"}],
                    "sound": {"name": "zap"}, "requirements": [{"skill": "magic", "level": 10}]},
                "heal": {"projectile": {"isFriendly": true}, "tabletColor": "#00FF00"},
                "strike": {"projectile": {"isFriendly": false}},
                "calm": {"projectile": {"isFriendly": true}},
                "plain": {}
            }""",
            "b/spells.json" to """{
                "bolt": {"description": "Child", "runes": [], "tabletColor": "", "sound": {"name": ""}},
                "heal": {"spellDelay": 5, "useCombat": true}
            }""",
        ))
    }

    /**
     * Fails with a NullPointerException when the name was not loaded.
     */
    private fun spell(name: String) = MagicSpells[name]!!

    /**
     * Flattens the compared fields into one list, so a single assertion reports every mismatch
     * together.
     */
    private fun MagicSpell.fields() = listOf(
        displayName.string, description.string, spellBookName, globalDelay, spellDelay, size, requirements.map { it.skillBase to it.level },
        useCombat, runes.map { it.toString() }, projectileData?.isFriendly, tabletColor, canPlayerUse, sound?.name, iconString
    )

    @Test
    fun `spell defs take their own value, then the parent's, then the default`() {
        // With nothing given, the display name falls back to the key, both delays are 60 and
        // canPlayerUse is true.
        assertEquals(
            listOf("plain", "No description", "standard", 60L, 60L, 2.0, listOf<Any>(), false, listOf<Any>(), null, null, true, null, null),
            spell("plain").fields()
        )
        // The description comes from b, and the runes follow b's empty list rather than a's two.
        // spellDelay is never given, so it follows globalDelay, which is 40 here.
        assertEquals(
            listOf("Bolt", "Child", "standard", 40L, 40L, 3.0, listOf(Skills.MAGIC to 10), false, listOf<Any>(), null, null, true, null, "x:y"),
            spell("bolt").fields()
        )
        // heal combines a's friendly flag with b's spellDelay and useCombat. Color.decode(...).rgb
        // includes the opaque alpha bits, so the expected value is not plain 0x00FF00.
        assertEquals(listOf(true, 5L, 60L, Color.decode("#00FF00").rgb, true), spell("heal").let { listOf(it.projectileData?.isFriendly, it.spellDelay, it.globalDelay, it.tabletColor, it.useCombat) })
        assertEquals(listOf(true, false), listOf("strike", "calm").map { spell(it).useCombat }) // a friendly projectile is non-combat
    }

    @Test
    fun `binding toggles a spell on, moves it to another slot and toggles it off`() {
        val book = SpellBookManager()
        book.toggleSpellBinding(spell("bolt"), 2)
        book.toggleSpellBinding(spell("heal"), 4)
        // Toggling a bound spell onto a new slot moves it and frees slot 2. The book has nine
        // slots, and toggling the same slot again unbinds the spell.
        book.toggleSpellBinding(spell("bolt"), 5)
        assertEquals(listOf(null, null, null, null, "heal", "bolt", null, null, null), book.getBoundSpells().map { it?.name })
        book.toggleSpellBinding(spell("bolt"), 5)
        assertEquals(listOf("heal"), book.getBoundSpells().mapNotNull { it?.name })
    }

    @Test
    fun `the selected index moves in its direction to the next bound slot and wraps`() {
        val book = SpellBookManager()
        // With nothing bound, the index is kept exactly as set, even 12, and nothing is selected.
        book.selectedSpellIndex = 12
        assertEquals(12, book.selectedSpellIndex)
        assertNull(book.getSelectedSpell())
        book.toggleSpellBinding(spell("bolt"), 1)
        book.toggleSpellBinding(spell("heal"), 8)
        book.selectedSpellIndex = 1
        // With slots 1 and 8 bound, moving up from 1 to 2 skips to 8, moving past the end to 9
        // wraps to 1, and moving down to the unbound slot 0 wraps to 8.
        book.selectedSpellIndex = 2
        assertEquals(8, book.selectedSpellIndex)
        book.selectedSpellIndex = 9
        assertEquals(1, book.selectedSpellIndex)
        book.selectedSpellIndex = 0
        assertEquals(8, book.selectedSpellIndex)
        assertEquals("heal", book.getSelectedSpell()?.name)
    }

    @Test
    fun `spell book data survives a write and read, and missing data reads as defaults`() {
        val book = SpellBookManager()
        book.setSpellBook(SpellBooks.lunar)
        book.toggleSpellBinding(spell("bolt"), 1)
        book.toggleSpellBinding(spell("heal"), 8)
        book.selectedSpellIndex = 8
        val tag = CompoundTag().also(book::write)

        // Read into a manager that already holds other bindings, as a client copy does.
        val copy = SpellBookManager()
        copy.toggleSpellBinding(spell("plain"), 0)
        // Reading replaces the earlier bindings entirely, so plain at slot 0 is gone.
        copy.read(tag)
        assertEquals(SpellBooks.lunar, copy.getSpellBook())
        assertEquals(listOf(null, "bolt", null, null, null, null, null, null, "heal"), copy.getBoundSpells().map { it?.name })
        assertEquals(8, copy.selectedSpellIndex)

        // This tag holds only two bound entries. The string null reads as an empty slot and the
        // other seven slots stay empty. The missing book reads as standard, and the selection
        // lands on 1, the only bound slot.
        val short = CompoundTag().apply { m_128365_("boundSpells", ListTag().apply { add(StringTag.m_129297_("null")); add(StringTag.m_129297_("heal")) }) }
        copy.read(short)
        assertEquals(listOf(null, "heal", null, null, null, null, null, null, null), copy.getBoundSpells().map { it?.name })
        assertEquals(SpellBooks.standard, copy.getSpellBook())
        assertEquals(1, copy.selectedSpellIndex)
    }
}
