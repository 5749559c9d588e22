// Stand-in for the host (Minecraft 1.18): net.minecraft.world.item.Item, a kind of item with its stack rules.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>(); // BY_BLOCK: the item of each block that has one

    private final int maxStackSize;
    private final int maxDamage;
    private final CreativeModeTab category;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.category = properties.category;
        this.food = properties.food;
    }

    @Override
    public Item m_5456_() { return this; } // asItem

    public int m_41459_() { return maxStackSize; } // getMaxStackSize
    public int m_41462_() { return maxDamage; } // getMaxDamage
    public CreativeModeTab m_41471_() { return category; } // getItemCategory

    /** getDescriptionId: "item.<namespace>.<path>" */
    public String m_5524_() { return "item." + (getRegistryName() == null ? "unregistered" : getRegistryName().toString().replace(':', '.')); }

    public Component m_7626_(ItemStack stack) { return new TranslatableComponent(m_5524_()); } // getName
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; } // plain items are no tool

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn

    /** use: food is eaten (at once: the stand-in keeps no hunger) */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (food == null) return InteractionResultHolder.m_19098_(stack);
        return InteractionResultHolder.m_19096_(m_5922_(stack, level, player));
    }

    /** finishUsingItem: one food is eaten */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (food != null) stack.m_41774_(1);
        return stack;
    }

    /** overrideStackedOnOther: carried onto the slot, plain items leave the click to the host */
    public boolean m_142207_(ItemStack stack, Slot slot, ClickAction action, Player player) { return false; }

    @Override
    public String toString() { return String.valueOf(getRegistryName()); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        CreativeModeTab category;
        FoodProperties food;

        public Properties m_41487_(int size) { // stacksTo
            maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int damage) { // durability: a damageable item stacks to 1
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties m_41491_(CreativeModeTab tab) { // tab
            category = tab;
            return this;
        }

        public Properties m_41489_(FoodProperties food) { // food
            this.food = food;
            return this;
        }
    }
}
