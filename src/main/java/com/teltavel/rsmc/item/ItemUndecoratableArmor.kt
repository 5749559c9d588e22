package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.model.armor.godwars.GodWarsArmorModels
import net.minecraft.world.item.Item

/**
 * Armour that takes no trim, crest or paint; the client draws it with the models from
 * getArmorModels.
 */
class ItemUndecoratableArmor(props: Item.Properties, val getArmorModels: () -> GodWarsArmorModels) : Item(props)
