// Stand-in for the host (Minecraft 1.18): net.minecraft.world.entity.projectile.ThrowableProjectile, thrown by its owner.
// Here it flies straight and hits the first living entity on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;

public abstract class ThrowableProjectile extends Entity {
    private Entity owner;
    private double dx, dy, dz;

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        owner = shooter;
    }

    public Entity m_37282_() { return owner; } // getOwner

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { // shoot: velocity blocks a tick
        double scale = velocity / Math.sqrt(x * x + y * y + z * z);
        dx = x * scale;
        dy = y * scale;
        dz = z * scale;
    }

    protected void m_5790_(EntityHitResult hit) {} // onHitEntity

    /** Moves in tenths of its path, hitting the first living entity (not the owner) it enters. */
    @Override
    public void tick() {
        super.tick();
        for (int i = 0; i < 10; i++) {
            setPos(getX() + dx / 10, getY() + dy / 10, getZ() + dz / 10);
            for (LivingEntity e : f_19853_.getEntitiesOfClass(LivingEntity.class, new AABB(getX(), getY(), getZ(), getX(), getY(), getZ())))
                if (e != owner) {
                    m_5790_(new EntityHitResult(e));
                    return;
                }
        }
    }
}
