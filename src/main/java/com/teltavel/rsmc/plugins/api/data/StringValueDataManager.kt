/*
 * Keys items by plain strings, so key conversion in both directions returns the input unchanged.
 */
package com.teltavel.rsmc.plugins.api.data

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import kotlin.reflect.KClass

abstract class StringValueDataManager<V : PluginObject>(
    name: String,
    defType: KClass<out PluginDef<V>>
) : KeyValueDataManager<String, V>(name, defType) {
    final override fun getKeyFromString(key: String) = key

    final override fun getKeyAsString(key: String) = key
}
