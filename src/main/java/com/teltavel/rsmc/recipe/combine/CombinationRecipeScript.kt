/*
 * Defines the hooks a combination recipe can implement, all of which give no result by default,
 * and adapts a script to those hooks. The Wrapped adapter answers only the wrapper-typed getResult
 * and mapItemValues, each by invoking the script function of the same name. For getResult, the
 * string the script returns is parsed through Gson into a RecipeResult.Wrapped, and that object is
 * then unwrapped. A missing string or malformed JSON is logged as a warning and becomes null.
 */
package com.teltavel.rsmc.recipe.combine

import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.skill.guide.Guide
import kotlin.Pair
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

interface CombinationRecipeScript : BaseScript {
    /**
     * Native overload. A null return makes CombinationRecipes try the wrapper-typed overload below
     * for every recipe.
     */
    fun getResult(
        active: ItemStack,
        passive: ItemStack,
        player: Player,
    ): RecipeResult? = null

    /**
     * Wrapper-typed overload, and the only getResult that Wrapped overrides.
     */
    fun getResult(
        active: ItemWrapper,
        passive: ItemWrapper,
        player: EntityWrapper,
    ): RecipeResult? = null

    fun mapItemValues() {}

    /**
     * No guide by default. Wrapped does not override this, so script-backed recipes return null
     * here.
     */
    fun getGuide(level: Int): Pair<String, Guide>? {
        return null
    }

    class Wrapped(
        private val script: InvocableScript,
    ) : CombinationRecipeScript {
        override fun getResult(
            active: ItemWrapper,
            passive: ItemWrapper,
            player: EntityWrapper,
        ): RecipeResult? {
            // Arguments are passed by name, so the script's getResult must read the keys active,
            // passive and player.
            return script.invoke(
                "getResult",
                mapOf(
                    "active" to active,
                    "passive" to passive,
                    "player" to player,
                ),
            ).polyString.let {
                if (it == null) {
                    LOGGER.warn(
                        "Attempted to invoke getResult from script; " +
                            "execution did not return a string",
                    )
                    null
                } else {
                    try {
                        // The string must be a JSON object matching RecipeResult.Wrapped. The
                        // getResult() of the parsed object then supplies the value returned.
                        RSMCPlugins.pluginManager.gson.fromJson(
                            it,
                            RecipeResult.Wrapped::class.java,
                        )
                    } catch (e: JsonSyntaxException) {
                        // Malformed JSON is logged with the parser's message and treated as no
                        // match, so the exception is not thrown on.
                        LOGGER.warn(
                            "Attempted to invoke getResult from script; " +
                                "execution did not return a valid stringified object",
                        )
                        LOGGER.warn(e.message)
                        null
                    }
                }
            }?.getResult()
        }

        override fun mapItemValues() {
            // Invoked with no arguments, and any value the script returns is ignored.
            script.invoke("mapItemValues", emptyMap<String, Any?>())
        }
    }
}
