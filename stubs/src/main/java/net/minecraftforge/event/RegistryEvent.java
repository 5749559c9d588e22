// Stand-in for the host (Forge 1.18): net.minecraftforge.event.RegistryEvent, posted on the mod bus per registry.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * A plain Event here, whereas Forge's is a GenericEvent of the registry type.
 */
public class RegistryEvent extends Event {
    public static class Register<T> extends RegistryEvent {
        private final ResourceLocation name;
        private final IForgeRegistry<T> registry;

        public Register(ResourceLocation name, IForgeRegistry<T> registry) {
            this.name = name;
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() { return registry; }

        public ResourceLocation getName() { return name; }
    }
}
