/*
 * Adapts a Nashorn script object to InvocableScript, calling its members by name through a JSR-223
 * Invocable. Both invoke methods return null when the member is absent, and also when the call
 * throws, after printing the exception.
 */
package com.teltavel.rsmc.plugins.api.script.jsr

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import javax.script.Invocable
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror

class JSRInvocableScript(
    private val invocable: Invocable,
    private val scriptObject: ScriptObjectMirror,
) : InvocableScript {
    /**
     * Holds nothing to release.
     */
    override fun cleanup() {
    }

    override fun contains(name: String): Boolean {
        return scriptObject.containsKey(name)
    }

    override fun invoke(name: String, vararg args: Any): Any? {
        if (!scriptObject.containsKey(name)) return null

        return try {
            invocable.invokeMethod(scriptObject, name, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The args supplier runs only when the member exists. Its result is passed as one single
     * argument.
     */
    override fun invokeIfPresent(name: String, args: () -> Any?): Any? {
        if (!scriptObject.containsKey(name)) return null

        return try {
            invocable.invokeMethod(scriptObject, name, args())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
