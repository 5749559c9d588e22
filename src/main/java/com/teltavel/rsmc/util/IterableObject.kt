package com.teltavel.rsmc.util

/**
 * A fixed set of named values, iterated in registration order and looked up by name.
 */
abstract class IterableObject<T : NamedObject> : Iterable<T> {
    private val values = ArrayList<T>()

    protected fun <R : T> register(item: R): R = item.also { values += it }

    operator fun get(name: String): T? = values.find { it.name == name }

    override fun iterator(): Iterator<T> = values.iterator()
}
