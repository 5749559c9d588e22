/*
 * Provides recipe hooks whose defaults return null or do nothing, plus an adapter that forwards
 * them to an invocable script. The adapter sends the player and items to the script's getResult
 * function and expects a JSON string back. It parses that string with the plugin manager's Gson
 * into RecipeResult.Wrapped, then converts it into a RecipeResult.
 */
package com.teltavel.rsmc.recipe

import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.getArgs
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

interface RecipeScript : BaseScript {

    fun getResult(player: Player, container: Container): RecipeResult? = null

    fun getResult(player: EntityWrapper, items: List<ItemWrapper>): RecipeResult? {
        return null
    }

    fun mapItemValues() {}
    fun getGuide(level: Int): Pair<String, Guide>? = null

    class Wrapped(private val script: InvocableScript) : RecipeScript {
        override fun getResult(player: EntityWrapper, items: List<ItemWrapper>): RecipeResult? {
            val args = getArgs(
                mapOf(
                    "player" to player,
                    "items" to items
                )
            )

            // When polyString yields null, the method logs a warning and reports no recipe instead
            // of failing.
            val stringified = script.invoke("getResult", args).polyString
            if (stringified == null) {
                LOGGER.warn("Attempted to invoke getResult from script; execution did not return a string")
                return null
            }
            // Malformed JSON is logged and treated as no recipe. Fields missing from valid JSON
            // keep Wrapped's defaults (progress 1, success 1.0), and onComplete always keeps its
            // default.
            val wrapped = try {
                RSMCPlugins.pluginManager.gson.fromJson(stringified, RecipeResult.Wrapped::class.java)
            } catch (e: JsonSyntaxException) {
                LOGGER.warn("Attempted to invoke getResult from script; execution did not return a valid stringified object")
                LOGGER.warn(e.message)
                null
            }
            return wrapped?.getResult()
        }

        override fun mapItemValues() {
            val args = getArgs(emptyMap())
            // The script function invoked here is named mapValues, not mapItemValues; it gets an
            // empty argument map, and its return value is ignored.
            script.invoke("mapValues", args)
        }

    }

}
