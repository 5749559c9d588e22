// Stand-in for the host (Minecraft 1.18): net.minecraft.world.entity.Mob, here a plain creature of the named type.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final String name;
    private final EntityType<Mob> type;

    public Mob(Level level, String name, float maxHealth) {
        super(level, maxHealth, 0.6f, 1.95f);
        this.name = name;
        type = new EntityType<>((t, l) -> new Mob(l, name, maxHealth), MobCategory.MONSTER, 0.6f, 1.95f);
        type.setRegistryName(name);
    }

    @Override
    public Component getName() { return new TextComponent(name); }

    @Override
    public EntityType<?> m_6095_() { return type; }

    /** doHurtTarget: the mob's attack, a hit of 1 damage (as a bare-handed player's) */
    public boolean m_7327_(Entity target) { return target.hurt(new EntityDamageSource("mob", this), 1f); }
}
