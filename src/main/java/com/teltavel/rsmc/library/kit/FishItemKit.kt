/*
 * Derives a fish's stats from its tier value and registers its raw and cooked items through
 * ItemLibrary while the kit is constructed. The items are exposed through getters that resolve the
 * registry objects.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.item.ItemFishingBase
import com.teltavel.rsmc.item.ItemFood
import com.teltavel.rsmc.item.setHealing
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.recipe.fishing.FishingBiomeGroup
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.registries.RegistryObject

class FishItemKit(
    name: String,
    tierValue: Double,
    tool: RegistryObject<ItemFishingBase>,
    biomeGroup: FishingBiomeGroup,
    private val prefixItem: Boolean = true,
    source: Block = Blocks.WATER
) : ItemKit(name, 1f / tierValue.toFloat()) {
    val tierValue = tierValue
    val tool = tool
    val biomeGroup = biomeGroup
    /**
     * For tierValue 3.0 this gives level 10, experience 30.0, noBurn 47 and healAmount 50.
     */
    val level = ((tierValue - 1) * 5).toInt()
    val experience = tierValue * 10.0
    val source = source
    val noBurn = (level * 1.2).toInt() + 35
    private val healAmount: Float = tierValue.toFloat() * 10 + 20

    private val register = object {
        private fun getName(prefix: String): String {
            // With name "trout", prefixItem true gives "item_raw_trout" and "item_cooked_trout";
            // false gives "raw_trout" and "cooked_trout".
            return if (prefixItem) "item_${prefix}_$name" else "${prefix}_$name"
        }

        val raw = ItemLibrary.item(getName("raw")) { Item(Props.cooking) }
        // Cooked fish heals healAmount and carries the cooked-food tint.
        val cooked = ItemLibrary.item(getName("cooked"), {
            val item = ItemFood(Props.food)
            item.setHealing(healAmount)
            item tint intArrayOf(Colors.cookedFood)
        })
    }

    /**
     * Resolved through the registry object on every read rather than cached.
     */
    val raw: Item
        get() {
            return register.raw.get()
        }

    val cooked: Item
        get() {
            return register.cooked.get()
        }
}
