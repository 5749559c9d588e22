package com.teltavel.rsmc.plugins.api.json

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject

/**
 * A definition read from plugin JSON. Defs override one of the two forms; the loader calls the
 * first, which by default ignores the parent and calls the second.
 */
interface PluginDef<V : PluginObject> {
    /**
     * parent is the entry already stored under name, if any.
     */
    fun process(name: String, parent: V?, manager: PluginManager) = process(name, manager)

    fun process(name: String, manager: PluginManager) {}
}
