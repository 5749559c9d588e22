package com.teltavel.rsmc.event.external

import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.SubscribeEvent
import kotlin.reflect.KClass

/**
 * Collects the listeners of event handler scripts by event class. Registered on the Forge bus, it
 * passes each event to the listeners of its class and superclasses.
 */
class ScriptEventHandler {
    private val listeners = mutableMapOf<KClass<out Event>, MutableList<(Event) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    operator fun <E : Event> set(type: KClass<E>, listener: (E) -> Unit) {
        listeners.getOrPut(type) { mutableListOf() } += listener as (Event) -> Unit
    }

    fun clear() = listeners.clear()

    @SubscribeEvent
    fun onEvent(event: Event) {
        listeners.filterKeys { it.isInstance(event) }.values.flatten().forEach { it(event) }
    }
}
