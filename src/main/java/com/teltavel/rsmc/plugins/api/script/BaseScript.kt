package com.teltavel.rsmc.plugins.api.script

import java.util.WeakHashMap

interface BaseScript {
    /**
     * By default those a builtin script was made from, so its def round-trips.
     */
    val properties: Map<String, Any>? get() = madeFrom[this]

    companion object {
        /** Kept by the builtin provider. */
        val madeFrom = WeakHashMap<BaseScript, Map<String, Any>>()
    }
}
