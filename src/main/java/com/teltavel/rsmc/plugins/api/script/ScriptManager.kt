package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.api.PluginEntry
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import kotlin.reflect.KClass

/**
 * Object that manages scripts via calls to [ObjectProvider]s.
 */
class ScriptManager(private val providers: List<ObjectProvider>) {

    fun addSource(source: PluginEntry) {
        // any() stops at the first provider that accepts, so later providers never see that source
        // and list order decides ownership.
        providers.any { it.accept(source) }
    }

    fun clear() = providers.forEach(ObjectProvider::clear)

    /**
     * Either locates, or creates the representation for the provided [ScriptDef].
     */
    fun <T : BaseScript> resolve(script: ScriptDef, target: KClass<out T>): T? {
        return script.getScript(providers, target)
    }


    /**
     * Providers are asked in list order and the first non-null module wins; null if none supplies
     * one.
     */
    fun loadModule(path: String, properties: Map<String, Any?>): Any? =
        providers.firstNotNullOfOrNull { it.getModule(path, properties) }
}
