/*
 * Holds the plugin objects of one kind and drives their load cycle. `load` sets the loading flag
 * and runs every registered builtin with the shared scope's properties. It then has each
 * `PluginContainer` load into this manager and calls `postLoad` before clearing the flag. Subclass
 * mutators call `checkLoading`, so they only work inside `load`. Afterwards `afterLoad` activates
 * the items and dumps them to JSON.
 */
package com.teltavel.rsmc.plugins.api.data

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginContainer
import com.teltavel.rsmc.plugins.api.json.PluginDef
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
abstract class DataManager<V : PluginObject>(
    val name : String,
    val defType: KClass<out PluginDef<V>>
) {

    /**
     * Builtin blocks are kept in registration order and run on every call to `load`.
     */
    private val builtins = ArrayList<(Map<String, Any>) -> Unit>()

    private var loading = false
    /**
     * Guards mutation: it throws `IllegalStateException` unless called between the start and end
     * of `load`.
     */
    fun checkLoading() {
        if (!loading)
            throw IllegalStateException("$this is not loading")
    }

    open val isActive: Boolean = true

    fun addBuiltin(block: (Map<String, Any>) -> Unit) {
        builtins.add(block)
    }

    fun load(manager: PluginManager, definitions: List<PluginContainer>) {
        loading = true
        // Builtins run before any definition container, so items they add exist before containers
        // load.
        builtins.forEach { it.invoke(manager.sharedScope.properties) }
        definitions.forEach { it.load(manager, this) }
        postLoad()
        loading = false
    }

    open fun postLoad() {}

    /**
     * `loadItems` runs before `dumpItems`, so items get `onAdded` before they are written out.
     */
    fun afterLoad(gson: Gson) {
        loadItems()
        dumpItems(gson)
    }

    abstract fun dumpItems(gson: Gson)

    open fun getDependencies(list: List<DataManager<out PluginObject>>): List<DataManager<out PluginObject>> {
        return emptyList()
    }

    open fun getItem(name: String): V? = null

    open fun removeItem(name: String) {}

    open fun process(name : String, json: JsonElement, manager: PluginManager) = true

    abstract fun clear()

    abstract fun loadItems()

    abstract fun unloadItems()
}
