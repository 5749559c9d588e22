/*
 * Declares the mod's block entity types on a deferred register under the "rsmc" namespace. Each
 * type goes through register, which pairs a constructor with a lambda listing the blocks the type
 * is valid for. That lambda is only called when the register builds the entry, so the blocks it
 * reads from ItemLibrary must be registered by then. Farming patches and fires pass their own type
 * into their constructors, fetching it back through the registry objects declared here.
 */
package com.teltavel.rsmc.library.tileentity

import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable
import com.teltavel.rsmc.block.tileentity.TileEntityCompostBin
import com.teltavel.rsmc.block.tileentity.TileEntityDeadfall
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.block.tileentity.TileEntityWorkbench
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.WoodItemKit
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * The mod's block entity types, each valid for the blocks that create it.
 */
object BlockEntityLibrary {
    /**
     * The entries below exist only once this register has been attached to the mod event bus and
     * the block entity registry event has fired; ids take the "rsmc" namespace, e.g.
     * rsmc:tile_entity_fire.
     */
    val BLOCK_ENTITIES: DeferredRegister<BlockEntityType<*>> = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITIES, "rsmc")

    /**
     * The factory is wrapped so a Kotlin function fits the builder's constructor shape; blocks is
     * called inside the supplier, so its get() calls on block registry objects run only when the
     * entry is built, not when this object is first loaded.
     */
    private fun <T : BlockEntity> register(
        name: String,
        factory: (BlockPos, BlockState) -> T,
        blocks: () -> List<Block>,
    ): RegistryObject<BlockEntityType<T>> = BLOCK_ENTITIES.register(name) {
        BlockEntityType.Builder.m_155273_({ pos, state -> factory(pos, state) }, *blocks().toTypedArray()).m_58966_(null)
    }

    val tile_entity_charming_table = register("tile_entity_charming_table", ::TileEntityCharmingTable) {
        listOf(ItemLibrary.block_charming_table.get())
    }
    val tile_entity_compost_bin = register("tile_entity_compost_bin", ::TileEntityCompostBin) {
        listOf(ItemLibrary.block_compost_bin.get())
    }
    val tile_entity_deadfall = register("tile_entity_deadfall", ::TileEntityDeadfall) {
        listOf(ItemLibrary.block_trap_deadfall.get())
    }
    val tile_entity_workbench = register("tile_entity_workbench", ::TileEntityWorkbench) {
        listOf(ItemLibrary.block_workbench.get())
    }
    /**
     * The farming block of every berry shares this one type; the constructor reads the type
     * through farmingType, which is only reached when a block entity is created, after
     * registration has filled this object.
     */
    val tile_entity_farming: RegistryObject<BlockEntityType<TileEntityFarming>> = register(
        "tile_entity_farming",
        { pos, state -> TileEntityFarming(farmingType(), pos, state) },
    ) { ItemLibrary.Berry.map { it.plant.farming.get() } }
    /**
     * One fire type covers the fire block of every wood kit; each entry of ItemLibrary.Wood
     * contributes its fire block to the valid list.
     */
    val tile_entity_fire: RegistryObject<BlockEntityType<TileEntityFire>> = register(
        "tile_entity_fire",
        { pos, state -> TileEntityFire(fireType(), pos, state) },
    ) { ItemLibrary.Wood.map(WoodItemKit::fire) }

    // Farming patches and fires get their type from here when their block entity is made.
    private fun farmingType() = tile_entity_farming.get()
    private fun fireType() = tile_entity_fire.get()
}
