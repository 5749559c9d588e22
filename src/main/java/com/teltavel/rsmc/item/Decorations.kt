package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.plugins.getItem
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * An item that takes decorations; trimming it with its own base material is refused.
 */
interface DecoratableItem {
    fun getBaseItem(stack: ItemStack): Item
}

enum class DecorationLayer {
    TRIM,
    CREST,
    PAINT;

    internal val key = "decoration_" + name.lowercase()
}

/**
 * One decoration layer as stored in a stack's tag: a colour and the material that was applied.
 */
class Decoration(internal val tag: CompoundTag)

private const val KEY_COLOR = "color"
private const val KEY_ITEM = "item"

fun Decoration.getColor(): Int? = if (tag.m_128441_(KEY_COLOR)) tag.m_128451_(KEY_COLOR) else null

/**
 * Writes the layer into the stack's tag in place, replacing any earlier decoration of that layer.
 */
fun applyDecoration(stack: ItemStack, layer: DecorationLayer, color: Int, item: ItemStack): ItemStack {
    val tag = CompoundTag()
    tag.m_128405_(KEY_COLOR, color)
    tag.m_128359_(KEY_ITEM, item.m_41720_().registryName.toString())
    stack.m_41784_().m_128365_(layer.key, tag)
    return stack
}

private fun getDecoration(stack: ItemStack, layer: DecorationLayer): Decoration? =
    stack.m_41783_()?.takeIf { it.m_128441_(layer.key) }?.let { Decoration(it.m_128469_(layer.key)) }

fun ItemStack.hasDecoration(layer: DecorationLayer): Boolean = getDecoration(this, layer) != null

/**
 * Removes the layer in place and gives back one of the material that had been applied, or null.
 */
fun ItemStack.removeDecoration(layer: DecorationLayer): ItemStack? {
    val decoration = getDecoration(this, layer) ?: return null
    m_41783_()?.m_128473_(layer.key)
    return getItem(decoration.tag.m_128461_(KEY_ITEM))?.let(::ItemStack)
}

fun getTrim(stack: ItemStack): Decoration? = getDecoration(stack, DecorationLayer.TRIM)
fun getCrest(stack: ItemStack): Decoration? = getDecoration(stack, DecorationLayer.CREST)
fun getPaint(stack: ItemStack): Decoration? = getDecoration(stack, DecorationLayer.PAINT)

/**
 * The wood kit named under "staffWood", or null.
 */
fun getStaffWood(stack: ItemStack): WoodItemKit? = stack.m_41783_()?.m_128461_("staffWood")?.let { ItemLibrary.Wood[it] }

/**
 * The rune kits named under "staffRunes", comma separated, primary first; null without runes.
 */
fun getStaffRunes(stack: ItemStack): List<RuneItemKit>? = stack.m_41783_()?.m_128461_("staffRunes")
    ?.split(',')?.mapNotNull { ItemLibrary.Rune[it] }?.takeIf { it.isNotEmpty() }
