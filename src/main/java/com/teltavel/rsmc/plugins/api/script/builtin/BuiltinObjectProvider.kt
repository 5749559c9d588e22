/*
 * Resolves paths that start with "builtin" to registered ScriptProvider entries and builds scripts
 * from property maps. Both get and getModule go through getInternal. getInternal substitutes
 * shared properties through the manager, asks findProviderOrNull for a provider, and records the
 * path with the resolved properties in BaseScript.madeFrom.
 */
package com.teltavel.rsmc.plugins.api.script.builtin

import com.teltavel.rsmc.plugins.api.PluginEntry
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.ObjectProvider
import com.teltavel.rsmc.scripts.getScriptType
import kotlin.reflect.KClass

class BuiltinObjectProvider(
    private val providers: Map<String, ScriptProvider>,
    private val manager: PluginManager
) : ObjectProvider {

    override fun accept(source: PluginEntry): Boolean {
        return false
    }

    override fun getModule(path: String, properties: Map<String, Any?>): Any? = getInternal(path, properties)

    /**
     * The script type, wrapped in slashes, becomes the replacement segment. A result that is not
     * an instance of target becomes null.
     */
    override fun <T : BaseScript> get(
        def: ScriptDef,
        target: KClass<out T>,
    ): T? = getInternal<T>(def.name, def.properties.orEmpty(), "/${getScriptType(target)}/")?.takeIf(target::isInstance)

    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseScript> getInternal(
        path: String,
        properties: Map<String, Any?>,
        replace: String? = null,
    ): T? {
        // Other paths return null here, before findProviderOrNull can log a warning.
        if (!path.startsWith("builtin")) return null

        val provider = findProviderOrNull(path, replace)

        val resolved = manager.replaceSharedProperties(properties)
        // A script is recorded in madeFrom only when the resolved properties are non-empty.
        return provider?.get<T>(resolved)?.also { if (resolved.isNotEmpty()) BaseScript.madeFrom[it] = ScriptDef(path, resolved) }
    }

    private fun findProviderOrNull(path: String, replace: String? = null): ScriptProvider? {
        //support for script type paths
        providers[path]?.let {
            return it
        }

        replace?.let { type ->
            when (path.count { it == '/' }) {
                // With one slash the type segment is inserted, so with replace "/t/" the path
                // "builtin/foo" becomes "builtin/t/foo".
                1 -> path.replace("/", type).let { corrected ->
                    providers[corrected]?.let { legacy ->
                        manager.logger.warn("using incorrect path for script; paths should contain the script type: $path")
                        manager.logger.warn("this will be removed in the future, please use the appropriate path: $path should be $corrected")
                        return legacy
                    }
                }

                // With two slashes the greedy regex swaps the middle segment, so
                // "builtin/tyep/foo" becomes "builtin/t/foo".
                2 -> path.replace(Regex("/.*/"), type).let { corrected ->
                    providers[corrected]?.let { misspelled ->
                        manager.logger.warn("using incorrect path for script; path might be misspelled: $path")
                        manager.logger.warn("please use the appropriate path: $path should be $corrected")
                        return misspelled
                    }
                }
                else -> {}
            }
        }
        // getModule passes no replace, so module lookups match only exact keys.
        manager.logger.warn("no script found for path $path")
        return null
    }
}
