/*
 * Builds a kit-coloured thrown item from properties; it differs from the dart builder only by the
 * number 72 and the javelin entity supplier.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemThrown
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.tint
import net.minecraft.world.item.Item

class JavelinItemBuilder(val kit: MetalItemKit) : (Item.Properties) -> ItemThrown {
    override fun invoke(it: Item.Properties): ItemThrown {
        return ItemThrown(it, kit.color, 72, JavelinEntitySupplier(EntityLibrary)).tint(
            0xFFFFFF, kit.color
        )
    }

}
