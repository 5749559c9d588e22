package com.teltavel.rsmc.plugins.api.json

import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager

/**
 * Definitions as raw JSON keyed by data manager name, in the shape of that manager's dump file: an
 * object of named defs, or a list of defs. The key "shared" holds values for the shared scope.
 */
class PluginContainer : HashMap<String, JsonElement>() {
    @Suppress("UNCHECKED_CAST")
    fun load(manager: PluginManager, dataManager: DataManager<*>) {
        val json = this[dataManager.name] ?: return
        val entries = if (json.isJsonArray) json.asJsonArray.mapIndexed { i, it -> i.toString() to it }
            else json.asJsonObject.entrySet().map { it.key to it.value }
        for ((name, element) in entries) {
            if (!dataManager.process(name, element, manager)) continue
            // A null definition removes the entry, e.g. a builtin one.
            if (element.isJsonNull) {
                dataManager.removeItem(name)
                continue
            }
            try {
                val def = manager.gson.fromJson(element, dataManager.defType.java) as PluginDef<PluginObject>
                def.process(name, dataManager.getItem(name), manager)
            } catch (e: JsonParseException) {
                manager.logger.warn("invalid definition $name in ${dataManager.name}: ${e.message}")
            }
        }
    }
}
