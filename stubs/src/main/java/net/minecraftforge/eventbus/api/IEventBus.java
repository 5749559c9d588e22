// Stand-in for the host (Forge 1.18): net.minecraftforge.eventbus.api.IEventBus, the members the mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object: its @SubscribeEvent instance methods; a Class: its static ones (or those of a Kotlin object). */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Calls the listeners of the event's type (and supertypes); true if the event ended cancelled. */
    boolean post(Event event);
}
