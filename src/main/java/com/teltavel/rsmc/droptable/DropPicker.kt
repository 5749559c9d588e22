package com.teltavel.rsmc.droptable

/**
 * Rolls the table registered under [table], with the given [chance] from 0 to 1.
 */
class DropPicker(val table: String, val chance: Double = 1.0)
