package com.teltavel.rsmc.plugins.api.script.builtin

import com.google.gson.Gson
import com.teltavel.rsmc.plugins.api.script.BaseScript
import kotlin.reflect.KClass

class ScriptFromConstructors(private val scriptClass: KClass<out BaseScript>) : ScriptProvider {

    override fun <T : BaseScript> get(properties: Map<String, Any?>): T? = runCatching {
        // Gson is tried first. On any failure each constructor is tried in turn, and the first one
        // giving a BaseScript wins.
        gson.fromJson(gson.toJson(properties), scriptClass.java)
    }.getOrElse {
        for (ctor in scriptClass.constructors) {
            // construct the data class via input parameters
            val data = runCatching {
                // A missing key arrives as null, unless its parameter has a default value.
                ctor.callBy(ctor.parameters.filter { it.name in properties || !it.isOptional }.associateWith { properties[it.name] }) as? BaseScript
            }.onFailure {
                it.printStackTrace()
            }.getOrNull() ?: continue

            return data as T
        }
        return null
    } as T?

    companion object {
        private val gson = Gson()
    }

}
