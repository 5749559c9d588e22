// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.block.Block, the members the mod calls.
package net.minecraft.world.level.block;

import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.extensions.IForgeBlock;

public class Block extends BlockBehaviour implements ItemLike, IForgeBlock {
    private BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) { defaultState = state; }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }

    public final BlockState defaultBlockState() { return m_49966_(); }

    /** getDescriptionId: "block.<namespace>.<path>" */
    public String m_7705_() { return "block." + String.valueOf(getRegistryName()).replace(':', '.').replace('/', '.'); }

    /** asItem: the block's BlockItem, else air */
    public Item m_5456_() {
        Item item = Item.f_41373_.get(this);
        return item != null ? item : Items.AIR;
    }

    /** animateTick: client particles; the stand-in draws nothing */
    public void m_7100_(BlockState state, Level level, BlockPos pos, Random random) {
    }

    /** setPlacedBy: nothing for a plain block */
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    /** playerDestroy: on the server, rolls the drops (getDrops) and puts them into the world at pos. */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        // Unlike Minecraft, no mining stat is awarded and no food exhaustion is applied. Each drop
        // spawns at the exact block centre, without popResource's random offset or its doTileDrops
        // check.
        if (level.f_46443_) return;
        Vec3 origin = Vec3.m_82512_(pos);
        LootContext.Builder builder = new LootContext.Builder(level)
                .m_78972_(LootContextParams.f_81460_, origin)
                .m_78972_(LootContextParams.f_81463_, tool)
                .m_78972_(LootContextParams.f_81455_, player);
        if (blockEntity != null) builder.m_78972_(LootContextParams.f_81462_, blockEntity);
        for (ItemStack drop : m_7381_(state, builder)) {
            level.m_7967_(new ItemEntity(level, origin.f_82479_, origin.f_82480_, origin.f_82481_, drop));
        }
    }

    @Override
    public String toString() { return "Block{" + getRegistryName() + "}"; }
}
