package com.teltavel.rsmc.plugins.api.script

/**
 * Scripts whose members are invoked by name; invokeIfPresent takes its arguments as a lambda so
 * callers can defer building them.
 */
interface InvocableScript {
    /**
     * Determines if this script contains the [name] member.
     */
    fun contains(name: String): Boolean

    /**
     * Attempts to invoke the [name] member with the [args].
     */
    operator fun invoke(name: String, vararg args: Any): Any?

    /**
     * Attempts to invoke the [name] member with the [args],
     * returning null if no such member exists.
     */
    fun invokeIfPresent(name: String, args: () -> Any?): Any?

    fun cleanup()
}
