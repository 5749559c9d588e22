package com.teltavel.rsmc.magic.spellbook

import com.teltavel.rsmc.util.IterableObject
import com.teltavel.rsmc.util.NamedObject

/**
 * A set of spells; a spell names its book in spellBookName.
 */
class SpellBook(override val name: String) : NamedObject

object SpellBooks : IterableObject<SpellBook>() {
    val standard = register(SpellBook("standard"))
    val lunar = register(SpellBook("lunar"))
}
