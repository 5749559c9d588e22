// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.block.entity.BlockEntity, the members the mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    /** worldPosition */
    protected final BlockPos f_58858_;
    /** level */
    protected Level f_58857_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    /** getType */
    public BlockEntityType<?> m_58903_() { return type; }

    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }

    /** setLevel */
    public void m_142339_(Level level) { f_58857_ = level; }

    /** getBlockState */
    public BlockState m_58900_() { return blockState; }

    /** setBlockState */
    public void m_155250_(BlockState state) { blockState = state; }

    /** setChanged: the stand-in keeps no chunk that would need saving */
    public void m_6596_() {
    }

    /** load: the base keeps nothing of its own */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional: the base keeps nothing of its own */
    protected void m_183515_(CompoundTag tag) {
    }
}
