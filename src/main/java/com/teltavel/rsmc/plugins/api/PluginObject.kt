package com.teltavel.rsmc.plugins.api

import com.teltavel.rsmc.plugins.api.json.PluginDef

/**
 * A value kept by a data manager.
 */
interface PluginObject {
    /** Called when the loaded items go live. */
    fun onAdded() {}

    /** Called before the items are cleared for a reload. */
    fun onRemoved() {}

    /** The def written to the dump; null leaves the item out. */
    fun toDef(): PluginDef<*>? = null
}
