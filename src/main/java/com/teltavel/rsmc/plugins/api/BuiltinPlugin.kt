package com.teltavel.rsmc.plugins.api

/**
 * Builtin data; setup runs once and registers builtin blocks on data managers.
 */
interface BuiltinPlugin {
    fun setup()
}
