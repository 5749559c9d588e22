package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.api.json.ScriptDef
import java.util.WeakHashMap

interface BaseScript {
    /**
     * By default those of the def the script was resolved from, so its def round-trips.
     */
    @Suppress("UNCHECKED_CAST")
    val properties: Map<String, Any>? get() = madeFrom[this]?.properties as Map<String, Any>?

    companion object {
        /** The def each script was resolved from: the builtin provider's with the shared values put in. */
        val madeFrom = WeakHashMap<BaseScript, ScriptDef>()
    }
}
