/*
 * Lets a plugin script supply weighted drops for a drop table. The interface default yields no
 * drops. Wrapped calls the script's generateDrops function, parses the result as a JSON array of
 * Drop.Def, and converts each definition into a weighted drop through the plugin manager. A
 * missing, non-string or malformed result ends in an empty list.
 */
package com.teltavel.rsmc.droptable

import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.util.WeightedObject

interface DropGeneratorScript : BaseScript {

    /**
     * Generate a list of objects and their associated options to populate a drop table.
     */
    fun generateDrops(context: DropTableContext): List<WeightedObject<Drop>> {
        return emptyList()
    }

    class Wrapped(private val script: InvocableScript) : DropGeneratorScript {
        override fun generateDrops(context: DropTableContext): List<WeightedObject<Drop>> {
            script.invokeIfPresent("generateDrops", generateDropsBlock(context))?.let { result ->
                val polyString = result.polyString
                val parsed: Array<Drop.Def>? = if (polyString == null) {
                    LOGGER.warn("Attempted to deserialize value from script; execution did not return a string")
                    null
                } else try {
                    RSMCPlugins.pluginManager.gson.fromJson(polyString, Array<Drop.Def>::class.java)
                } catch (e: JsonSyntaxException) {
                    LOGGER.warn("Attempted to deserialize from script; execution did not return a valid stringified object")
                    LOGGER.warn(e.message)
                    null
                }
                // Definitions whose getWeightedDrop gives null are skipped. This return exits
                // generateDrops directly, so the empty-list fallback runs only when nothing was
                // parsed.
                parsed?.let { defs ->
                    return defs.mapNotNull { it.getWeightedDrop(RSMCPlugins.pluginManager) }
                }
            }
            return emptyList()
        }
    }
}
