package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.BlockUtility
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.library.blockColors
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour.Properties
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.FluidState
import net.minecraft.world.level.material.Material
import net.minecraftforge.registries.RegistryObject

/**
 * Block properties and block makers shared by the library and its kits.
 */
object ItemFactories {
    val plantProperties: Properties = Properties.m_60939_(Material.PLANT).m_60978_(0.2f)
    val woodProperties: Properties = Properties.m_60939_(Material.WOOD).m_60978_(2f)
    val stoneProperties: Properties = Properties.m_60939_(Material.STONE).m_60978_(1.5f)
    val soilProperties: Properties = Properties.m_60939_(Material.DIRT).m_60978_(0.5f)
    val fireProperties: Properties = Properties.m_60939_(Material.FIRE)

    /**
     * Compost tiers from worst to best; dirt comes before the first.
     */
    val compostBlocks: List<Block> get() = listOf(ItemLibrary.block_compost_normal.get(), ItemLibrary.block_compost_super.get())

    /**
     * A farming patch, tinted by colorHandler. Its block entity marks it for compost upgrades; a
     * patch with a fluidState (such as a water plant's) holds that fluid.
     */
    fun farming(name: String, colorHandler: BlockColorDelegate, props: Properties, fluidState: FluidState?): RegistryObject<Block> =
        ItemLibrary.block(name, ItemGroups.farming) {
            val tileEntity = { pos: BlockPos, state: BlockState -> TileEntityFarming(BlockEntityLibrary.tile_entity_farming.get(), pos, state) }
            object : BlockUtility(props, tileEntity) {
                override fun m_5888_(state: BlockState): FluidState = fluidState ?: super.m_5888_(state)
            }.also { blockColors[it] = colorHandler }
        }
}
