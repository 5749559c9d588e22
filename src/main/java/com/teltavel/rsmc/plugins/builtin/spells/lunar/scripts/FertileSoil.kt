/*
 * Upgrades the soil under farming blocks near the caster by one step along dirt and the compost
 * tiers. onSpellCast scans a cube around the caster, asks getUpgrade for each soil block's next
 * tier, and fails with a message when nothing changed.
 */
package com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts

import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.plugins.builtin.spells.sendRemoteMessage
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

class FertileSoil(
        private val radius: Double): SpellScript {
    override fun onSpellCast(context: SpellContext): Boolean {
        val (caster, world) = context
        val pos = caster.blockPos
        // The radius is truncated, so 1.5 gives r = 1 and a 3x3x3 cube of 27 positions.
        val r = radius.toInt()
        var soilChanged = 0
        for(dx in -r..r) for(dy in -r..r) for(dz in -r..r) {
            val loc = pos.offset(dx, dy, dz)
            // Only positions holding a farming block entity count, and the soil checked and
            // replaced is the block directly beneath it.
            world.getBlockEntity(loc) as? TileEntityFarming ?: continue
            val soil = world.getBlockState(loc.below()).block
            val upgrade = getUpgrade(soil) ?: continue
            world.setBlock(loc.below(), upgrade.defaultBlockState(), 2)
            soilChanged++
        }
        if(soilChanged == 0) {
            caster.sendRemoteMessage("None of the nearby soil needs upgraded.")
            return false
        }
        return true
    }

    // Dirt becomes the first compost tier; each compost tier becomes the next one, if any.
    private fun getUpgrade(soil: Block): Block? = if(soil == Blocks.DIRT) {
        ItemLibrary.block_compost_normal.get()
    } else {
        val idx = ItemFactories.compostBlocks.indexOf(soil)
        // Blocks outside the compost list stay unchanged, and getOrNull returns null past the last
        // tier, so the top tier is never replaced.
        if(idx == -1) null
        else ItemFactories.compostBlocks.getOrNull(idx + 1)
    }

    override val properties get() = propMap(::radius)
}
