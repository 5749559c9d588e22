// Stand-in for the host (Minecraft 1.18 with Forge): net.minecraft.world.item.AxeItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;

public class AxeItem extends Item {
    public AxeItem(Properties properties) { super(properties); }

    /** useOn: the block takes its state for Forge's tool action "axe_strip", if any */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockState state = context.m_43723_().f_19853_.m_8055_(context.m_8083_());
        BlockState stripped = state.m_60734_().getToolModifiedState(state, context, ToolAction.get("axe_strip"), false);
        if (stripped == null) return InteractionResult.PASS;
        context.m_43723_().f_19853_.m_7731_(context.m_8083_(), stripped, 11);
        return InteractionResult.SUCCESS;
    }
}
