// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.storage.loot.parameters.LootContextParamSet.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/**
 * Keeps required parameters only, whereas the game's also keeps allowed ones.
 */
public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;

    public LootContextParamSet(Set<LootContextParam<?>> required) { this.required = required; }

    public Set<LootContextParam<?>> getRequired() { return required; }
}
