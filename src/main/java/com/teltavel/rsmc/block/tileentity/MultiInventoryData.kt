/*
 * Holds one player's container slots and crafting progress, and turns them into an NBT compound
 * and back. Subclasses supply the progress goal. They may add their own keys through
 * writeAdditional and readAdditional, which run after the base fields.
 */
package com.teltavel.rsmc.block.tileentity

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.SimpleContainer
import net.minecraft.world.item.ItemStack

/**
 * One player's slots and crafting progress in a TileEntityMultiInventory.
 */
abstract class MultiInventoryData(private val size: Int) {
    companion object {
        private const val KEY_PROGRESS = "progress"
        private const val KEY_SLOT = "slot"
    }

    val container = SimpleContainer(size)

    var progress = 0f

    abstract val requiredProgress: Float

    /**
     * True once progress reaches the goal; with a goal of 0, even a progress of 0 counts as
     * complete.
     */
    val complete get() = progress >= requiredProgress

    fun resetProgress() {
        progress = 0f
    }

    open fun writeAdditional(nbt: CompoundTag) {}

    open fun readAdditional(nbt: CompoundTag) {}

    /**
     * Only filled slots are written, each under its own index, so slots keep their place.
     */
    fun save(): CompoundTag {
        val nbt = CompoundTag()
        nbt.m_128350_(KEY_PROGRESS, progress)
        for (i in 0 until size) {
            val stack = container.m_8020_(i)
            if (!stack.m_41619_()) nbt.m_128365_(KEY_SLOT + i, stack.m_41739_(CompoundTag()))
        }
        writeAdditional(nbt)
        return nbt
    }

    fun load(nbt: CompoundTag) {
        progress = nbt.m_128457_(KEY_PROGRESS)
        for (i in 0 until size) {
            // Keys are "slot" plus the index, e.g. "slot3" for i = 3; a missing key empties the
            // slot, so no stack from before the load survives.
            val stack = if (nbt.m_128441_(KEY_SLOT + i)) ItemStack.m_41712_(nbt.m_128469_(KEY_SLOT + i)) else ItemStack.f_41583_
            container.m_6836_(i, stack)
        }
        readAdditional(nbt)
    }
}
