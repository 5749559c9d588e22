package com.teltavel.rsmc.event.external

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.ListDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef

/**
 * The event handler scripts that plugins list, e.g. `[{"name": "builtin/eventhandler/ExperienceModifier",
 * "properties": {"multiplier": 2.0}}]`. [handler], on the Forge bus, hands them their events.
 */
object EventHandlers : ListDataManager<EventHandlers.Handler>("eventHandlers", Def::class) {
    val handler = ScriptEventHandler()

    class Handler(private val script: EventHandlerScript, private val def: Def) : PluginObject {
        override fun onAdded() = script.registerEvents(handler)

        // All handlers are removed together on a reload.
        override fun onRemoved() = handler.clear()

        override fun toDef() = def
    }

    class Def(val name: String, val properties: Map<String, Any?>?) : PluginDef<Handler> {
        override fun process(name: String, manager: PluginManager) {
            manager.resolve(ScriptDef(this.name, properties), EventHandlerScript::class)?.let { addItem(Handler(it, this)) }
        }
    }
}
