package com.teltavel.rsmc.data

import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spellbook.SpellBook
import com.teltavel.rsmc.magic.spellbook.SpellBooks
import com.teltavel.rsmc.util.NBTTypes
import com.teltavel.rsmc.util.getOrNull
import com.teltavel.rsmc.util.overwrite
import net.minecraft.nbt.CompoundTag
import kotlin.math.sign

/**
 * Holds the selected spell book and the spells bound to hotbar slots.
 */
class SpellBookManager {
    /**
     * List of bound spells (maps a hotbar slot to its bound spell)
     */
    private val spellsList = arrayOfNulls<String>(BOUND_SPELL_LIMIT)


    private var spellBookName = "standard"
    fun getSpellBook(): SpellBook? = SpellBooks[spellBookName]
    fun setSpellBook(value: SpellBook?) {
        spellBookName = value?.name ?: "standard"
    }

    fun getBoundSpells(): List<MagicSpell?> = spellsList.map {
        if (it != null) MagicSpells[it] else null
    }

    fun toggleSpellBinding(spell: MagicSpell, index: Int) {
        // Gives -1 when the spell is unbound. A spell occupies at most one slot, so rebinding
        // moves it rather than copying it.
        val oldIndex = spellsList.indexOf(spell.name)
        // Toggling a spell onto the slot it already holds unbinds it.
        if (oldIndex == index)
            spellsList[index] = null
        else {
            // clear old binding
            if (oldIndex != -1)
                spellsList[oldIndex] = null
            // bind new spell to index
            spellsList[index] = spell.name
        }

        // update selected spell if needed
        this.selectedSpellIndex = this.selectedSpellIndex
    }

    /**
     * Gets the spell binded to the selected hotbar slot.
     */
    fun getSelectedSpell(): MagicSpell? = this.getBoundSpells().getOrNull(this.selectedSpellIndex)

    /**
     * Index of the selected hotbar slot.
     */
    var selectedSpellIndex: Int = 0
        set(value) {
            //determines if value is increasing or decreasing, then advances in that direction
            field = validateIndex(value, (value - field).sign)
        }

    /**
     * Ensures an index is valid, i.e. has a spell bound to it. If not, it advances in the specified direction
     * until it finds a valid index.
     */
    private fun validateIndex(index: Int, direction: Int): Int {
        var newIndex = 0
        // Probes at most BOUND_SPELL_LIMIT slots. With direction ±1 each slot is visited once,
        // e.g. index 10, direction 1 checks slot 1, then 2, and so on. With direction 0 the same
        // slot is checked every time.
        while (newIndex < BOUND_SPELL_LIMIT) {
            //This is used to get the wrapped index (i.e., we need 10 % 9 = 1, -1 % 9 = 8, 9 % 9 = 0)
            val idx = Math.floorMod(index + newIndex * direction, BOUND_SPELL_LIMIT)
            if (spellsList[idx] != null)
                return idx
            newIndex++
        }
        // When no slot has a spell bound, the index is returned unwrapped, so it may lie outside
        // 0..8; getSelectedSpell then yields null.
        return index
    }

    /**
     * Writes spell book data to Tag
     */
    fun write(tag: CompoundTag) {
        tag.overwrite(NBTTypes.string, KEY_SPELL_BOOK, spellBookName)
        tag.overwrite(NBTTypes.int, KEY_SELECTED_INDEX, selectedSpellIndex)
        // Unbound slots are written as the string "null", which read turns back into null.
        tag.overwrite(NBTTypes.stringList, KEY_BOUND_SPELLS, (spellsList.map{ it.toString() }))
    }

    /**
     * Reads spell book data from Tag
     */
    fun read(tag: CompoundTag) {
        this.spellBookName = tag.getOrNull(NBTTypes.string, KEY_SPELL_BOOK) ?: "standard"
        (tag.getOrNull(NBTTypes.stringList, KEY_BOUND_SPELLS) ?: emptyList()).let { list ->
            spellsList.indices.forEach {
                // A stored list shorter than 9 leaves the remaining slots unbound, and extra
                // entries are ignored.
                val spell = list.getOrNull(it)
                spellsList[it] = when (spell) {
                    null, "null" -> null
                    else -> spell
                }
            }
        }
        // After the bindings, so the index is checked against the bindings just read.
        this.selectedSpellIndex = tag.getOrNull(NBTTypes.int, KEY_SELECTED_INDEX) ?: 0
    }

    companion object {
        private const val KEY_BOUND_SPELLS = "boundSpells"
        private const val KEY_SPELL_BOOK = "spellBook"
        private const val KEY_SELECTED_INDEX = "selectedIndex"
        /**
         * Must equal the size of spellsList; validateIndex wraps indices modulo this value.
         */
        const val BOUND_SPELL_LIMIT = 9
    }
}
