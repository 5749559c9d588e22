/*
 * Turns a script into plugin definitions at startup; without an override, none are produced.
 * Wrapped calls the script's getDefinitions member with an empty map, reduces the result to JSON
 * text and parses it into a PluginContainer with the manager's gson. A string result is taken as
 * ready JSON, while Nashorn objects are first converted recursively into plain lists and maps and
 * then serialized. Failures are logged as warnings and yield null.
 */
package com.teltavel.rsmc.plugins.api.script

import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginContainer
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror

/**
 * Script that is executed during startup.
 */

interface StartupScript : BaseScript {

    @Suppress("UNUSED_PARAMETER")
    fun getDefinitions(manager: PluginManager): PluginContainer? {
        return null
    }

    class Wrapped(private val script: InvocableScript) : StartupScript {

        override fun getDefinitions(manager: PluginManager): PluginContainer? {

            val result = script("getDefinitions", mapOf<String, Any>())

            val jsonString = toJsonString(result, manager)
            if (jsonString == null) {
                manager.logger.warn("Attempted to get definitions from script; execution did not return an object or a string")
                return null
            }

            return try {
                manager.gson.fromJson(jsonString, PluginContainer::class.java)
            } catch (e: JsonSyntaxException) {
                manager.logger.warn("Attempted to get definitions from script; execution did not return a valid stringified json object")
                manager.logger.warn(e.message)
                null
            }

        }


        companion object {
            private fun toJsonString(value: Any?, manager: PluginManager): String? {
                val str = value.polyString
                if (str != null)
                    return str

                // Values that are not mirrors come back unchanged, so a number or boolean result
                // is serialized too; only a null result reaches the final return.
                val convert = convertToKotlin(value)
                if (convert != null)
                    return manager.gson.toJson(convert)

                return null
            }

            /**
             * Converts nashorn types to vanilla kotlin.
             * This is primarily to convert types at runtime to json strings.
             */
            private fun convertToKotlin(value: Any?): Any? {
                if (value !is ScriptObjectMirror)
                    return value

                // Arrays become lists of their converted element values, and any other object
                // becomes a map of its converted member values.
                if (value.isArray)
                    return value.entries.map { convertToKotlin(it.value) }

                return value.mapValues { convertToKotlin(it.value) }
            }
        }
    }
}
