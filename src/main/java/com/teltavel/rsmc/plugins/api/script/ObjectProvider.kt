package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.api.PluginEntry
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import kotlin.reflect.KClass

/**
 * Object that provides JVM objects.
 */
interface ObjectProvider {

    /**
     * Clears state.
     */
    fun clear() {}

    /**
     * Attempts to handle the source.
     * @return True if the source was accepted, false otherwise.
     */
    fun accept(source: PluginEntry): Boolean

    /**
     * Gets a module with the [path] using the [properties].
     */
    fun getModule(path: String, properties: Map<String, Any?>): Any?

    /**
     * Gets a script from [def] as its class [target].
     */
    fun <T : BaseScript> get(def: ScriptDef, target: KClass<out T>): T?

}
