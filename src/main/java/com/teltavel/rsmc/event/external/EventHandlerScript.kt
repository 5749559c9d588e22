package com.teltavel.rsmc.event.external

import com.teltavel.rsmc.plugins.api.script.BaseScript

/**
 * A script that listens to events.
 */
interface EventHandlerScript : BaseScript {
    fun registerEvents(handler: ScriptEventHandler)
}
