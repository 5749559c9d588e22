package com.teltavel.rsmc.item

import com.teltavel.rsmc.magic.charm.Charm
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.Item
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.ItemLike
import kotlin.math.min

// The three one-item forms share the JVM signature getStack(ItemLike), hence the JvmNames.

/**
 * A new stack of one; also used as a matching template.
 */
fun getStack(item: ItemLike): ItemStack = ItemStack(item)

@JvmName("toStack")
fun ItemLike.getStack(): ItemStack = ItemStack(this)

val ItemLike.stack: ItemStack
    @JvmName("stackOf") get() = ItemStack(this)

fun stack(item: Item, count: Int): ItemStack = ItemStack(item).also { it.count = count }

/**
 * A stack of one whose tag is written by the block.
 */
fun Item.stack(tag: CompoundTag.() -> Unit): ItemStack = ItemStack(this).also { it.m_41784_().tag() }

/**
 * Splits count items into stacks no bigger than the maximum stack size: 150 coins give 64, 64, 22.
 */
fun getStacks(item: Item, count: Int): List<ItemStack> = ItemStack(item).getStacks(count)

fun ItemStack.getStacks(count: Int): List<ItemStack> {
    val max = m_41741_()
    return (0 until count step max).map { done -> copy().also { it.count = min(max, count - done) } }
}

/**
 * How much eating each item heals; items absent here heal nothing.
 */
val healAmounts = mutableMapOf<Item, Float>()

fun Item.setHealing(amount: Float): Item = apply { healAmounts[this] = amount }

/**
 * Food that heals the eater its healing amount.
 */
class ItemFood(props: Item.Properties) : Item(props) {
    override fun m_5922_(stack: ItemStack, level: Level, entity: LivingEntity): ItemStack =
        super.m_5922_(stack, level, entity).also { healAmounts[this]?.let(entity::heal) }
}

private const val KEY_CHARM = "charm"

/**
 * Stores the charm by name, as the charming table saves its selection; null removes it.
 */
fun ItemStack.setCharm(charm: Charm?) {
    if (charm != null) m_41784_().m_128359_(KEY_CHARM, charm.name) else m_41783_()?.m_128473_(KEY_CHARM)
}
