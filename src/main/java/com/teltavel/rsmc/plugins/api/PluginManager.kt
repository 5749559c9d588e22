package com.teltavel.rsmc.plugins.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginContainer
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.ObjectProvider
import com.teltavel.rsmc.plugins.api.script.ScriptManager
import com.teltavel.rsmc.plugins.api.script.StartupScript
import com.teltavel.rsmc.plugins.api.script.builtin.BuiltinObjectProvider
import com.teltavel.rsmc.plugins.api.script.builtin.ScriptProvider
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import java.io.File
import kotlin.reflect.KClass

/**
 * Loads the data managers from builtin data and then from the plugin folders in [pluginFolder].
 *
 * Each subfolder (but "dump") is a plugin. Its `<manager name>.json` files hold definitions in the
 * shape of the dump files, and a script named "<plugin>/startup", if a provider has one, may return
 * more. Plugins load in name order, so a later plugin replaces an earlier one's entries.
 * Scripts named "builtin/<type>/<name>" come from [builtinProviders].
 */
class PluginManager(
    dataManagers: List<DataManager<*>>,
    builtinProviders: Map<String, ScriptProvider>,
    builtinPlugins: List<BuiltinPlugin>,
    objectProviders: (PluginManager) -> List<ObjectProvider> = { emptyList() },
    private val pluginFolder: File = File("./rsmc/plugins"),
) {
    val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    val logger: Logger = LogManager.getLogger("rsmc.plugins")
    val sharedScope = SharedScope()

    val scriptManager = ScriptManager(listOf(BuiltinObjectProvider(builtinProviders, this)) + objectProviders(this))

    /** Every manager comes after the managers it depends on. */
    private val dataManagers: List<DataManager<*>> = LinkedHashSet<DataManager<*>>().also { ordered ->
        val visiting = HashSet<DataManager<*>>()
        fun visit(manager: DataManager<*>) {
            if (manager in ordered || !visiting.add(manager)) return
            manager.getDependencies(dataManagers).forEach(::visit)
            ordered += manager
        }
        dataManagers.forEach(::visit)
    }.toList()

    init {
        builtinPlugins.forEach { it.setup() }
    }

    /**
     * Values that plugins share with builtin data and scripts.
     */
    class SharedScope {
        val properties = mutableMapOf<String, Any>()
    }

    /**
     * Clears and reloads everything; afterwards the items are live and dumped.
     */
    fun load() {
        dataManagers.forEach {
            it.unloadItems()
            it.clear()
        }
        scriptManager.clear()
        sharedScope.properties.clear()

        val entries = pluginFolder.listFiles { file -> file.isDirectory && file.name != "dump" }.orEmpty()
            .sortedBy { it.name }.map { PluginEntry(it.name, it) }
        entries.forEach(scriptManager::addSource)
        val definitions = entries.flatMap { listOfNotNull(readDefinitions(it), getStartupDefinitions(it)) }
        @Suppress("UNCHECKED_CAST")
        definitions.forEach { it["shared"]?.let { shared -> sharedScope.properties += gson.fromJson(shared, Map::class.java) as Map<String, Any> } }

        val active = dataManagers.filter { it.isActive }
        active.forEach { it.load(this, definitions) }
        active.forEach { it.afterLoad(gson) }
    }

    private fun readDefinitions(entry: PluginEntry): PluginContainer? {
        val files = entry.root.listFiles { file -> file.isFile && file.extension == "json" }.orEmpty()
        if (files.isEmpty()) return null
        return PluginContainer().apply {
            files.sortedBy { it.name }.forEach { file ->
                runCatching { file.reader().use { put(file.nameWithoutExtension, JsonParser.parseReader(it)) } }
                    .onFailure { logger.warn("could not read ${file.path}: ${it.message}") }
            }
        }
    }

    private fun getStartupDefinitions(entry: PluginEntry): PluginContainer? =
        resolve(ScriptDef("${entry.name}/startup"), StartupScript::class)?.getDefinitions(this)

    /**
     * "$key" strings, also inside maps and lists, are replaced by the shared value under key, if
     * there is one.
     */
    fun replaceSharedProperties(properties: Map<String, Any?>): Map<String, Any?> = properties.mapValues { replaceShared(it.value) }

    private fun replaceShared(value: Any?): Any? = when (value) {
        is String -> value.takeIf { it.startsWith("$") }?.let { sharedScope.properties[it.drop(1)] } ?: value
        is Map<*, *> -> value.mapValues { replaceShared(it.value) }
        is List<*> -> value.map(::replaceShared)
        else -> value
    }

    fun <T : BaseScript> resolve(def: ScriptDef, target: KClass<out T>): T? = scriptManager.resolve(def, target)

    /**
     * Defs that give no script are left out.
     */
    fun <T : BaseScript> resolve(defs: List<ScriptDef>, target: KClass<out T>): List<T> = defs.mapNotNull { resolve(it, target) }

    inline fun <reified T : BaseScript> resolve(defs: List<ScriptDef>): List<T> = resolve(defs, T::class)
}
