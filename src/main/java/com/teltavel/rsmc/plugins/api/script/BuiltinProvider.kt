package com.teltavel.rsmc.plugins.api.script

/**
 * Supplies a built-in script of type S; null means this provider has none.
 */
interface BuiltinProvider<S : BaseScript> {

    /** Script of provided type, if applicable. */
    fun getScript(): S?
}
