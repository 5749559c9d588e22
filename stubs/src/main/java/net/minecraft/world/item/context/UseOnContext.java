// Stand-in for the host (Minecraft 1.18): net.minecraft.world.item.context.UseOnContext, a player using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
    }

    public Player m_43723_() { return player; } // getPlayer
    /**
     * This stub reads the hand on every call, while Minecraft keeps the stack it found when the
     * context was built.
     */
    public ItemStack m_43722_() { return player.m_21120_(hand); } // getItemInHand
    public BlockHitResult getHitResult() { return hitResult; }
    public BlockPos m_8083_() { return hitResult.m_82425_(); } // getClickedPos
}
