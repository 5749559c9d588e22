// Stand-in for the host (Minecraft 1.18): net.minecraft.world.entity.Mob, here a plain named creature.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final String name;

    public Mob(Level level, String name, float maxHealth) {
        super(level, maxHealth, 0.6f, 1.95f);
        this.name = name;
    }

    @Override
    public Component getName() { return new TextComponent(name); }
}
