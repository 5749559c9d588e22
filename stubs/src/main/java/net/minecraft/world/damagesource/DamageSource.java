// Stand-in for the host (Minecraft 1.18): net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    public final String f_19326_; // msgId

    public DamageSource(String msgId) { this.f_19326_ = msgId; }

    public Entity m_7639_() { return null; } // getEntity: who caused the damage, if anyone
}
