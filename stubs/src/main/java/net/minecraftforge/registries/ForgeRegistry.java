// Stand-in for the host (Forge 1.18): net.minecraftforge.registries.ForgeRegistry, a name-to-value map.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new HashMap<>();
    private final ResourceLocation defaultKey;

    /** defaultKey: what getValue gives for unknown names (null: nothing). */
    public ForgeRegistry(String defaultKey) {
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
    }

    /**
     * Accepts values at any time and quietly replaces a name already taken, whereas Forge throws
     * once the registry has been locked after registration.
     */
    public void register(V value) {
        ResourceLocation name = ((IForgeRegistryEntry<?>) value).getRegistryName();
        if (name == null) throw new IllegalStateException("Can't register an object without a registry name: " + value);
        byName.put(name, value);
        byValue.put(value, name);
    }

    public boolean containsKey(ResourceLocation key) { return byName.containsKey(key); }

    public V getValue(ResourceLocation key) {
        V v = byName.get(key);
        return v != null || defaultKey == null ? v : byName.get(defaultKey);
    }

    public ResourceLocation getKey(V value) {
        ResourceLocation k = byValue.get(value);
        return k != null ? k : defaultKey;
    }

    public Collection<V> getValues() { return Collections.unmodifiableCollection(byName.values()); }

    public Iterator<V> iterator() { return getValues().iterator(); }
}
