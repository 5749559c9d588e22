package com.teltavel.rsmc.plugins.api.json

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.ObjectProvider
import kotlin.reflect.KClass

/**
 * A script by name, e.g. "builtin/spell/HealOther", with the properties it is built from.
 */
data class ScriptDef(val name: String, val properties: Map<String, Any?>? = null) {
    /**
     * The first script a provider gives, in list order; it keeps this def unless its provider gave one.
     */
    fun <T : BaseScript> getScript(providers: List<ObjectProvider>, target: KClass<out T>): T? =
        providers.firstNotNullOfOrNull { it.get(this, target) }?.also { BaseScript.madeFrom.putIfAbsent(it, this) }
}
