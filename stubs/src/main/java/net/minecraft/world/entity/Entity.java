// Stand-in for the host (Minecraft 1.18): net.minecraft.world.entity.Entity, an object in a Level with a position.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeEntity;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements CommandSource, IForgeEntity {
    private static int nextId = 1;
    public Level f_19853_; // level
    public int f_19802_; // invulnerableTime: ticks during which further damage is reduced
    private final int id = nextId++;
    private EntityType<?> type;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 look = new Vec3(0, 0, 1);
    private final float width, height;
    private boolean shiftKeyDown;
    private CompoundTag persistentData;
    private final AttachCapabilitiesEvent<Entity> capabilities = new AttachCapabilitiesEvent<>(this);

    protected Entity(EntityType<?> type, Level level) {
        this(level, type.width, type.height);
        this.type = type;
    }

    protected Entity(Level level, float width, float height) {
        this.f_19853_ = level;
        this.width = width;
        this.height = height;
        MinecraftForge.EVENT_BUS.post(capabilities);
    }

    /** saveWithoutId: here only what the attached capabilities write */
    public CompoundTag m_20240_(CompoundTag tag) {
        CompoundTag caps = new CompoundTag();
        capabilities.getCapabilities().forEach((key, cap) -> { if (cap instanceof INBTSerializable<?> s) caps.m_128365_(key.toString(), s.serializeNBT()); });
        tag.m_128365_("ForgeCaps", caps);
        return tag;
    }

    /** load: here only the attached capabilities */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_20258_(CompoundTag tag) {
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.getCapabilities().forEach((key, cap) -> { if (cap instanceof INBTSerializable s && caps.m_128441_(key.toString())) s.deserializeNBT(caps.m_128469_(key.toString())); });
    }

    public int m_142049_() { return id; } // getId
    public EntityType<?> m_6095_() { return type; } // getType
    public UUID m_142081_() { return uuid; } // getUUID
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20275_(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); } // distanceToSqr
    public double getEyeY() { return y + height * 0.85; }
    public Vec3 m_20154_() { return look; } // getLookAngle

    /** Turns to look from the eyes at the point. */
    public void lookAt(double x, double y, double z) {
        // The game's lookAt takes an anchor (feet or eyes) and a Vec3 and sets the rotation
        // angles. This stub always aims from the eyes and stores a unit look vector directly.
        double dx = x - this.x, dy = y - getEyeY(), dz = z - this.z, length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        look = new Vec3(dx / length, dy / length, dz / length);
    }

    public void m_146870_() { f_19853_.removeEntity(this); } // discard
    public BlockPos getBlockPos() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public AABB getBoundingBox() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    /**
     * In the game an entity is named by its custom name if it has one, or else by its type's
     * description. Here it is always named after the class's simple name.
     */
    public Component getName() { return new TextComponent(getClass().getSimpleName()); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    @Override
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public boolean hurt(DamageSource source, float amount) { return false; } // a plain entity takes no damage
    /**
     * Here a tick only counts down f_19802_. The game's tick does much more, such as fire and
     * portal handling.
     */
    public void tick() { if (f_19802_ > 0) f_19802_--; }

    @Override
    public void m_6352_(Component message, UUID sender) {} // a plain entity ignores messages

    @Override
    public boolean equals(Object o) { return o instanceof Entity e && e.id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return getName().getString() + "/" + id + " at " + x + ", " + y + ", " + z; }
}
