// Stand-in for the host (Minecraft 1.18): net.minecraft.world.entity.LivingEntity, an entity with health and equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Random random = new Random();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final float maxHealth;
    private float health;
    private float lastHurt;

    protected LivingEntity(Level level, float maxHealth, float width, float height) {
        super(level, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public Random m_21187_() { return random; } // getRandom
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, maxHealth)); }
    public float getMaxHealth() { return maxHealth; }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }

    /**
     * As in the game: Forge's attack event may cancel, then for 10 ticks after a hit only damage above that hit's
     * amount is taken, and Forge's hurt event may change or cancel the damage. At no health it dies.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (health <= 0 || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (f_19802_ > 10 && amount <= lastHurt) return false;
        float damage = f_19802_ > 10 ? amount - lastHurt : amount;
        lastHurt = amount;
        f_19802_ = 20;
        LivingHurtEvent event = new LivingHurtEvent(this, source, damage);
        if (!MinecraftForge.EVENT_BUS.post(event)) setHealth(health - Math.max(0, event.getAmount()));
        if (health <= 0) die(source);
        return true;
    }

    /** Forge's drops event gets the drops (none of the game's own here), which land where it died. */
    protected void die(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops));
        drops.forEach(f_19853_::m_7967_);
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); } // getItemBySlot
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // getItemInHand
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); } // getMainHandItem
}
