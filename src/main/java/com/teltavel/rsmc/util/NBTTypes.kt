package com.teltavel.rsmc.util

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.StringTag

/**
 * A kind of NBT value: its tag id and how it is read from and written to a CompoundTag.
 */
class NBTType<T>(val id: Int, val read: CompoundTag.(String) -> T, val write: CompoundTag.(String, T) -> Unit)

object NBTTypes {
    val int = NBTType(3, CompoundTag::m_128451_, CompoundTag::m_128405_)
    val string = NBTType(8, CompoundTag::m_128461_, CompoundTag::m_128359_)
    val stringList = NBTType<List<String>>(9, { key -> m_128437_(key, 8).map { it.m_7916_() } }) { key, list ->
        m_128365_(key, ListTag().also { tag -> list.mapTo(tag) { StringTag.m_129297_(it) } })
    }
}

/**
 * Null when the key is missing or holds another type.
 */
fun <T> CompoundTag.getOrNull(type: NBTType<T>, key: String): T? = if (m_128425_(key, type.id)) type.read(this, key) else null

fun <T> CompoundTag.overwrite(type: NBTType<T>, key: String, value: T) = type.write(this, key, value)

fun CompoundTag.getStringOrNull(key: String): String? = getOrNull(NBTTypes.string, key)
