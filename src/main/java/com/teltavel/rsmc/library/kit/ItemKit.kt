package com.teltavel.rsmc.library.kit

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent

/**
 * A family of items made from one material. weight is the kit's drop weight where kits are rolled
 * against each other.
 */
open class ItemKit(val name: String, val weight: Float = 1f) {
    /**
     * The material's name, e.g. family "gem" gives the key "gem.rsmc.<name>".
     */
    fun getDisplayName(family: String): Component = TranslatableComponent("$family.rsmc.$name")
}

/**
 * The kits of one kind, iterated in registration order.
 */
open class KitSystem<K : ItemKit> : Iterable<K> {
    private val kits = mutableListOf<K>()

    protected fun <R : K> register(kit: R): R = kit.also { kits += it }

    operator fun get(name: String): K? = kits.firstOrNull { it.name == name }

    override fun iterator(): Iterator<K> = kits.iterator()
}
