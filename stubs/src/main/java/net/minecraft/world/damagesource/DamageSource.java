// Stand-in for the host (Minecraft 1.18): net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    public final String f_19326_; // msgId

    public DamageSource(String msgId) { this.f_19326_ = msgId; }

    public Entity m_7639_() { return null; } // getEntity: who caused the damage, if anyone
    public Entity m_7640_() { return m_7639_(); } // getDirectEntity: what dealt it, if anyone

    /** thrown: damage dealt by a projectile that owner threw */
    public static DamageSource m_19361_(Entity projectile, Entity owner) {
        return new EntityDamageSource("thrown", owner) {
            @Override
            public Entity m_7640_() { return projectile; }
        };
    }
}
