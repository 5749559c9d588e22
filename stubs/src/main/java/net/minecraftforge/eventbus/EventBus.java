// Stand-in for the host (Forge 1.18): net.minecraftforge.eventbus.EventBus, a plain in-process event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        if (target instanceof Class<?> cls) {
            for (Method m : cls.getMethods()) if (Modifier.isStatic(m.getModifiers())) add(null, m);
            try {
                Field f = cls.getField("INSTANCE");
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == cls) register(f.get(null));
            } catch (ReflectiveOperationException ignored) {
                // not a Kotlin object
            }
        } else {
            for (Method m : target.getClass().getMethods()) if (!Modifier.isStatic(m.getModifiers())) add(target, m);
        }
    }

    private void add(Object target, Method m) {
        SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
        if (s == null) return;
        if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
        }
        m.setAccessible(true);
        insert(new Listener(s.priority(), s.receiveCanceled(), m.getParameterTypes()[0], e -> {
            try {
                m.invoke(target, e);
            } catch (InvocationTargetException x) {
                if (x.getCause() instanceof RuntimeException r) throw r;
                if (x.getCause() instanceof Error r) throw r;
                throw new RuntimeException(x.getCause());
            } catch (IllegalAccessException x) {
                throw new IllegalStateException(x);
            }
        }));
    }

    /**
     * Forge resolves the lambda's event type when the listener is added, so the listener never
     * sees other events. Here every posted event reaches the lambda and is filtered only by the
     * failed cast.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // The lambda's event type is erased: a cast failing at its entry (before its body runs) means "not this type".
        addListener(EventPriority.NORMAL, false, Event.class, e -> {
            try {
                ((Consumer<Event>) consumer).accept(e);
            } catch (ClassCastException x) {
                StackTraceElement[] st = x.getStackTrace();
                String top = st.length == 0 ? "" : st[0].getClassName();
                if (!top.equals(EventBus.class.getName()) && !top.equals(consumer.getClass().getName())) throw x;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        insert(new Listener(priority, receiveCancelled, eventType, (Consumer<Event>) consumer));
    }

    private synchronized void insert(Listener l) {
        listeners.add(l);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(listeners); }
        for (Listener l : snapshot) {
            if (l.type().isInstance(event) && (!event.isCanceled() || l.receiveCanceled())) l.call().accept(event);
        }
        return event.isCanceled();
    }
}
