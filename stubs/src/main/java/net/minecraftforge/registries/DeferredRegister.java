// Stand-in for the host (Forge 1.18): net.minecraftforge.registries.DeferredRegister, the members the mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<RegistryObject<T>> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        ResourceLocation id = new ResourceLocation(modid, name);
        // This runs on the first get, even before the registry event, whereas Forge runs the
        // supplier only during that event and get fails before it.
        RegistryObject<I> obj = new RegistryObject<>(id, () -> {
            I value = sup.get();
            ((IForgeRegistryEntry<?>) value).setRegistryName(id);
            registry.register(value);
            return value;
        });
        entries.add((RegistryObject<T>) obj);
        return obj;
    }

    /** Registers every entry when the bus posts this registry's RegistryEvent.Register. */
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegistryEvent.Register.class, e -> {
            if (e.getRegistry() == registry) entries.forEach(RegistryObject::get);
        });
    }
}
