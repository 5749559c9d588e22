package com.teltavel.rsmc.event.combat

/**
 * A relative change from a named source, e.g. 0.1 for 10 % more.
 */
data class Modifier(val source: String, val amount: Double)

/**
 * A base value and the modifiers added to it. Modifiers add up, not multiply: base 10 with 0.1
 * and 0.2 gives 13.
 */
class ModifiedValue(val base: Double) {
    private val modifiers = mutableListOf<Modifier>()

    operator fun plusAssign(modifier: Modifier) {
        modifiers += modifier
    }

    val value get() = base * (1 + modifiers.sumOf { it.amount })
}
