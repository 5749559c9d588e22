/*
 * Builds a script by turning the property map into an instance of providerClass through a Gson
 * JSON round trip, then calling getScript on it.
 */
package com.teltavel.rsmc.plugins.api.script.builtin

import com.google.gson.Gson
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import kotlin.reflect.KClass

class ScriptFromClass(private val providerClass: KClass<out BuiltinProvider<out BaseScript>>) : ScriptProvider {

    /**
     * A failure in conversion or in getScript is printed and yields null.
     */
    override fun <T : BaseScript> get(properties: Map<String, Any?>): T? = runCatching {
        gson.fromJson(gson.toJson(properties), providerClass.java).getScript()
    }.onFailure {
        it.printStackTrace()
    }.getOrNull() as T?

    companion object {
        private val gson = Gson()
    }

}
