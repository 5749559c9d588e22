/*
 * Turns a property map into a script, or null when it cannot.
 */
package com.teltavel.rsmc.plugins.api.script.builtin

import com.teltavel.rsmc.plugins.api.script.BaseScript

interface ScriptProvider {
    fun <T : BaseScript> get(properties: Map<String, Any?>): T?
}
