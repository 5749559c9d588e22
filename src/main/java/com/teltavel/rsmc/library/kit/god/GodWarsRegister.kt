/*
 * Builds the registry entries for one God Wars kit when the class is constructed: five armour
 * pieces sharing the kit's armour models, then hilt, godsword, key and an optional key fragment.
 * Every entry goes through item, which adds the item_<name>_ prefix and tints the built item with
 * both kit colours, so all parts of a kit look alike.
 */
package com.teltavel.rsmc.library.kit.god

import com.teltavel.rsmc.item.ItemMeleeWeapon
import com.teltavel.rsmc.item.ItemUndecoratableArmor
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tint
import net.minecraft.world.item.Item
import net.minecraftforge.registries.RegistryObject

/**
 * Registers the items of one God Wars kit as item_<name>_<part>, tinted with the kit's two colours.
 */
class GodWarsRegister(
    private val name: String,
    hasKeyFragment: Boolean,
    private val props: Item.Properties,
    private val kit: GodWarsKit,
    private val colors: Pair<Int, Int>,
) {
    private fun item(part: String, make: () -> Item): RegistryObject<out Item> =
        ItemLibrary.item("item_${name}_$part") { make().tint(colors.first, colors.second) }

    private fun armor(part: String) = item(part) { ItemUndecoratableArmor(props, kit.getArmorModels) }

    val head = armor("helmet")
    val body = armor("chestplate")
    val legs = armor("tassets")
    val boots = armor("boots")
    val gloves = armor("gloves")
    val hilt = item("hilt") { Item(props) }
    val sword = item("godsword") { ItemMeleeWeapon(props) }
    val key = item("key") { Item(props) }
    /**
     * Null when the kit has no key fragment, so callers must check before using it.
     */
    val keyFragment = if (hasKeyFragment) item("key_fragment") { Item(props) } else null
}
