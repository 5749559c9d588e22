/*
 * Turns item properties into a thrown item coloured by the kit; it matches the javelin builder
 * except for the number 24 and the dart entity supplier.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemThrown
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.tint
import net.minecraft.world.item.Item

class DartItemBuilder(val kit: MetalItemKit) : (Item.Properties) -> ItemThrown {
    override fun invoke(it: Item.Properties): ItemThrown {
        return ItemThrown(it, kit.color, 24, DartEntitySupplier(EntityLibrary)).tint(
            0xFFFFFF, kit.color
        )
    }

}
