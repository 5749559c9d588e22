/*
 * Finds the .js files of each accepted plugin folder and builds a script by running the file that
 * a ScriptDef names. accept fills the path map that getModule and get read, so lookups only find
 * files from folders accepted since the last clear. get first picks a wrapper for the target
 * class, then runs the file with new bindings on the one shared engine, and wraps the resulting
 * module as a JSRInvocableScript. The engine is created on first use.
 */
package com.teltavel.rsmc.plugins.api.script.jsr

import com.teltavel.rsmc.droptable.DropGeneratorScript
import com.teltavel.rsmc.plugins.api.PluginEntry
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.ObjectProvider
import com.teltavel.rsmc.plugins.api.script.StartupScript
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.SecondaryRecipeScript
import com.teltavel.rsmc.recipe.combine.CombinationRecipeScript
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror
import java.io.File
import java.util.function.BiFunction
import javax.script.Invocable
import kotlin.reflect.KClass

/**
 * Scripts from the .js files of plugin folders, named "<plugin>/<path without .js>", e.g.
 * "myplugin/startup". Each get runs the file in a fresh global, whose top-level functions are the
 * script's members and whose `properties` holds the def's properties; `loadModule(path, properties)`
 * gives another module. A file that does not run is warned of and gives nothing.
 */
class JSRObjectProvider(private val manager: PluginManager) : ObjectProvider {
    private val engine by lazy { NashornScriptEngineFactory().scriptEngine }
    /**
     * Keyed by script name; a later file with the same key replaces the earlier one.
     */
    private val files = mutableMapOf<String, File>()

    override fun clear() = files.clear()

    override fun accept(source: PluginEntry): Boolean {
        val scripts = source.root.walk().filter { it.isFile && it.extension == "js" }.toList()
        // E.g. root/spells/heal.js in plugin "myplugin" gives the key "myplugin/spells/heal";
        // invariant separators keep "/" on every platform.
        scripts.forEach { files["${source.name}/${it.relativeTo(source.root).invariantSeparatorsPath.removeSuffix(".js")}"] = it }
        // True only when the folder holds at least one .js file.
        return scripts.isNotEmpty()
    }

    override fun getModule(path: String, properties: Map<String, Any?>): ScriptObjectMirror? {
        val file = files[path] ?: return null
        // takeIf keeps the bindings only when the file ran, so a failed run gives null.
        return (engine.createBindings() as ScriptObjectMirror).takeIf { global ->
            global["properties"] = properties
            // Passed as a BiFunction so scripts can call loadModule with a path and a properties
            // map; the call goes to the manager's script manager.
            global["loadModule"] = BiFunction(manager.scriptManager::loadModule)
            // use closes the reader whether or not eval throws; the warning carries the file path
            // and the error message.
            runCatching { file.reader().use { engine.eval(it, global) } }.onFailure { manager.logger.warn("could not read ${file.path}: ${it.message}") }.isSuccess
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseScript> get(def: ScriptDef, target: KClass<out T>): T? {
        // A target without a wrapper gives null before any file is read, which leaves the def to
        // the next provider in the list.
        val wrap = wrappers[target] ?: return null
        return getModule(def.name, def.properties.orEmpty())?.let { wrap(JSRInvocableScript(engine as Invocable, it)) as T }
    }

    companion object {
        /**
         * Looked up by exact class, so a subclass of one of these targets finds no wrapper.
         */
        private val wrappers = mapOf<KClass<*>, (InvocableScript) -> BaseScript>(
            StartupScript::class to StartupScript::Wrapped,
            RecipeScript::class to RecipeScript::Wrapped,
            SecondaryRecipeScript::class to SecondaryRecipeScript::Wrapped,
            CombinationRecipeScript::class to CombinationRecipeScript::Wrapped,
            DropGeneratorScript::class to DropGeneratorScript::Wrapped,
        )
    }
}
