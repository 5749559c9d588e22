// Stand-in for the host (Minecraft 1.18): net.minecraft.world.item.ItemStack, an item with a count and an optional tag.
// Like the real one it does not override equals.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);
    public static final ItemStack f_41583_ = EMPTY; // EMPTY
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        // Unlike Minecraft, where isDamageableItem also rules out a stack whose tag sets
        // Unbreakable, this stub counts such a stack as damaged.
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; } // getItem: AIR for an empty stack
    public Item getItem() { return m_41720_(); }
    public boolean m_150930_(Item other) { return m_41720_() == other; } // is(Item)
    public boolean is(Item other) { return m_150930_(other); }
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public int getCount() { return m_41613_(); }
    public void m_41764_(int count) { if (this != EMPTY) this.count = count; } // setCount
    public void setCount(int count) { m_41764_(count); }
    public void m_41769_(int amount) { m_41764_(count + amount); } // grow
    public void m_41774_(int amount) { m_41769_(-amount); } // shrink

    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack copy() { return m_41777_(); }
    public CompoundTag m_41783_() { return tag; } // getTag
    public CompoundTag getTag() { return m_41783_(); }
    public void m_41751_(CompoundTag tag) { this.tag = tag; } // setTag

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getDamageValue: kept in the tag as "Damage" */
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); } // setDamageValue
    public boolean m_41768_() { return m_41720_().m_41462_() > 0 && m_41773_() > 0; } // isDamaged
    public Component m_41786_() { return m_41720_().m_7626_(this); } // getHoverName
    public Component getHoverName() { return m_41786_(); }
    public boolean isCorrectToolForDrops(BlockState state) { return m_41720_().isCorrectToolForDrops(this, state); }

    /** save: id, Count and tag */
    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(m_41720_().getRegistryName()));
        // Count is written as an int here, while Minecraft writes it as a byte.
        nbt.m_128405_("Count", m_41613_());
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    /** of: the stack that save wrote */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) stack.tag = nbt.m_128469_("tag").m_6426_();
        return stack.m_41619_() ? EMPTY : stack;
    }

    public static boolean m_41658_(ItemStack a, ItemStack b) { // tagMatches
        if (a.m_41619_() && b.m_41619_()) return true;
        if (a.m_41619_() || b.m_41619_()) return false;
        return Objects.equals(a.tag, b.tag);
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && m_41658_(a, b); } // isSameItemSameTags

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
