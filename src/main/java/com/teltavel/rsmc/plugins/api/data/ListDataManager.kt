/*
 * Keeps plugin objects in a plain list without keys. Adding and removing are allowed only while
 * loading. Dumps serialize each item's def into one JSON array file named after the manager.
 */
package com.teltavel.rsmc.plugins.api.data

import com.google.gson.Gson
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import java.io.File
import kotlin.reflect.KClass

abstract class ListDataManager<V : PluginObject>(
    name: String,
    defType: KClass<out PluginDef<V>>
) : DataManager<V>(name, defType) {

    private val items = ArrayList<V>()

    /**
     * Returns a snapshot, so later changes to the list do not show through it.
     */
    fun getAllItems(): List<V> = items.toList()

    fun addItem(item: V) {
        checkLoading()
        items.add(item)
    }

    fun remove(item: V) {
        checkLoading()
        // Removes only the first element equal to `item`, if there is one.
        items.remove(item)
    }

    override fun dumpItems(gson: Gson) {
        File("./rsmc/plugins/dump").let {
            it.mkdirs()

            // Items whose `toDef` returns null are left out. An all-null result writes no file.
            val list = items.mapNotNull { it.toDef() }

            if (list.isEmpty()) return@let

            try {
                File(it, "${name}.json").let { file ->
                    file.createNewFile()
                    file.writer().use { writer ->
                        gson.toJson(list, writer)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    final override fun clear() {
        items.clear()
    }

    final override fun loadItems() {
        items.forEach { it.onAdded() }
    }

    final override fun unloadItems() {
        items.forEach { it.onRemoved() }
    }
}
