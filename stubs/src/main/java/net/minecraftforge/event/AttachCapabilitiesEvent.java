// Stand-in for the host (Forge 1.18): net.minecraftforge.event.AttachCapabilitiesEvent.
package net.minecraftforge.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T obj;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new HashMap<>();

    public AttachCapabilitiesEvent(T obj) { this.obj = obj; }

    public T getObject() { return obj; }

    /**
     * A repeated key silently replaces the old one here; Forge throws IllegalStateException
     * instead.
     */
    public void addCapability(ResourceLocation key, ICapabilityProvider cap) { caps.put(key, cap); }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() { return caps; }
}
