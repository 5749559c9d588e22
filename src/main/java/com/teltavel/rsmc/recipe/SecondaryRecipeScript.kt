/*
 * Decides per player whether a secondary recipe may be accessed: the interface default always
 * allows it. Wrapped instead passes the player wrapper, under the argument name player, to the
 * script's canAccess function and reads its result as a boolean.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyBoolean
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripts.getArgs

interface SecondaryRecipeScript : BaseScript {
    fun canAccess(player: EntityWrapper): Boolean = true

    class Wrapped(private val script: InvocableScript) : SecondaryRecipeScript {
        override fun canAccess(player: EntityWrapper): Boolean {
            val args = getArgs(
                mapOf(
                    "player" to player
                )
            )

            // If invoke or polyBoolean yields null, access is granted, so only an explicit
            // false denies.
            return script.invoke("canAccess", args)?.polyBoolean ?: true
        }

    }

}
