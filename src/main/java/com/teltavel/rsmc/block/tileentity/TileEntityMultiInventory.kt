package com.teltavel.rsmc.block.tileentity

import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * Tile entity that keeps separate slots and progress for every player, made by factory on first use.
 */
abstract class TileEntityMultiInventory<D : MultiInventoryData>(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState,
    private val factory: () -> D,
) : BlockEntity(type, pos, state) {
    companion object {
        private const val KEY_INSTANCES = "instances"
    }

    private val instances = mutableMapOf<UUID, D>()

    fun getInstanceData(uuid: UUID): D = instances.getOrPut(uuid, factory)

    /**
     * Advances the player's progress by amount; returns whether anything was being made.
     */
    abstract fun updateInstance(data: D, world: Level, player: Player, amount: Int): Boolean

    /**
     * One progress step for the player, in the player's world.
     */
    fun update(player: Player, amount: Int = 1): Boolean {
        val updated = updateInstance(getInstanceData(player.m_36316_().id), player.f_19853_, player, amount)
        if (updated) m_6596_()
        return updated
    }

    override fun m_183515_(compound: CompoundTag) {
        super.m_183515_(compound)
        val all = CompoundTag()
        instances.forEach { (uuid, data) -> all.m_128365_(uuid.toString(), data.save()) }
        compound.m_128365_(KEY_INSTANCES, all)
    }

    override fun m_142466_(compound: CompoundTag) {
        super.m_142466_(compound)
        val all = compound.m_128469_(KEY_INSTANCES)
        all.m_128431_().forEach { getInstanceData(UUID.fromString(it)).load(all.m_128469_(it)) }
    }
}
