package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.util.IterableObject
import com.teltavel.rsmc.util.NamedObject

/**
 * An enchantment that the charming table puts on jewellery.
 */
class Charm(override val name: String) : NamedObject

object Charms : IterableObject<Charm>() {
    val binding = register(Charm("binding"))
}
