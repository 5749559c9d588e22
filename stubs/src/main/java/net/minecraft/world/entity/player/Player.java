// Stand-in for the host (Minecraft 1.18): net.minecraft.world.entity.player.Player, with a real inventory. Messages
// sent to the player are kept in getMessages() and printed.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final List<Component> messages = new ArrayList<>();
    private boolean creative;
    private int containerCounter;
    public AbstractContainerMenu f_36096_; // containerMenu: the open menu, or null

    protected Player(Level level, GameProfile profile) {
        super(level, 20f, 0.6f, 1.8f);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() { return profile; } // getGameProfile
    public Inventory m_150109_() { return inventory; } // getInventory
    public boolean m_7500_() { return creative; } // isCreative
    public void setCreative(boolean creative) { this.creative = creative; }
    public List<Component> getMessages() { return messages; }

    @Override
    public Component getName() { return new TextComponent(profile.getName()); }

    /** addItem: true when all of the stack fitted; the stack keeps what did not. */
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    /** drop: throws the stack into the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(f_19853_, getX(), getY() + 1.3, getZ(), stack);
        f_19853_.m_7967_(entity);
        return entity;
    }

    /** attack: a bare-handed hit (1 damage) from this player. */
    public void m_5706_(Entity target) { target.hurt(new EntityDamageSource("player", this), 1f); }

    /** hasCorrectToolForDrops */
    public boolean m_36298_(BlockState state) { return !state.m_60834_() || inventory.m_36056_().isCorrectToolForDrops(state); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        return slot == EquipmentSlot.OFFHAND ? inventory.f_35976_.get(0) : inventory.f_35975_.get(slot.getIndex());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.getIndex(), stack);
    }

    /**
     * openMenu: the provider creates the menu, which becomes the open one; the client opens the screen of its type,
     * so the type and its screen must be registered.
     */
    public OptionalInt m_5893_(MenuProvider provider) {
        m_6915_();
        containerCounter = containerCounter % 100 + 1;
        f_36096_ = provider.m_7208_(containerCounter, inventory, this);
        if (f_36096_ == null) return OptionalInt.empty();
        var type = f_36096_.m_6772_();
        var screen = MenuScreens.m_96199_(type);
        if (ForgeRegistries.CONTAINERS.getKey(type) == null || screen == null) throw new IllegalStateException("no registered type or screen");
        screen.create(f_36096_, inventory, provider.m_5446_());
        return OptionalInt.of(containerCounter);
    }

    /** closeContainer */
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    @Override
    public void m_6352_(Component message, UUID sender) {
        messages.add(message);
        boolean client = f_19853_ != null && f_19853_.f_46443_;
        System.out.println("[to " + profile.getName() + (client ? ", client" : "") + "] " + message.getString());
    }
}
