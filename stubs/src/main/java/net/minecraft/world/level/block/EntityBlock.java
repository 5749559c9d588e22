// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.block.EntityBlock, the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    /** newBlockEntity: the block entity that a newly placed block of this kind gets. */
    BlockEntity m_142194_(BlockPos pos, BlockState state);

    /** getTicker: what ticks this block's entity on the level's side (null: nothing) */
    default <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return null;
    }
}
