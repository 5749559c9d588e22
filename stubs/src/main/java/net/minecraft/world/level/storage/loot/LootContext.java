// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.storage.loot.LootContext, what a loot roll sees.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootContext {
    private final Random random;
    private final Map<LootContextParam<?>, Object> params;

    private LootContext(Random random, Map<LootContextParam<?>, Object> params) {
        this.random = random;
        this.params = params;
    }

    /** getParamOrNull */
    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> param) { return (T) params.get(param); }

    /** getRandom */
    public Random m_78933_() { return random; }

    public static class Builder {
        private final Level level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(Level level) { this.level = level; }

        /** withParameter */
        public <T> Builder m_78972_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /** create: fails if the set's required parameters are missing */
        public LootContext m_78975_(LootContextParamSet set) {
            // Only missing required parameters fail here; Minecraft's create also rejects
            // parameters the set does not allow.
            Set<LootContextParam<?>> missing = set.getRequired().stream().filter(p -> !params.containsKey(p)).collect(Collectors.toSet());
            if (!missing.isEmpty()) throw new IllegalArgumentException("Missing required parameters: " + missing);
            return new LootContext(level.f_46441_, new HashMap<>(params));
        }
    }
}
