// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.block.state.BlockBehaviour, what blocks override or call.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class BlockBehaviour extends ForgeRegistryEntry<Block> {
    /** properties */
    protected final Properties f_60439_;

    public BlockBehaviour(Properties properties) { f_60439_ = properties; }

    /** getDrops: without loot tables, a block drops its own item (if it has one). */
    public List<ItemStack> m_7381_(BlockState state, LootContext.Builder builder) {
        ItemStack stack = new ItemStack(state.m_60734_());
        return stack.m_41619_() ? List.of() : List.of(stack);
    }

    /** use: a plain block does nothing when right-clicked. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** getDestroyProgress: dig speed (bare hand 1, adjusted by BreakSpeed listeners) / hardness / 30 (right tool) or 100. */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = f_60439_.destroyTime;
        if (hardness == -1.0F) return 0.0F;
        // This stub starts from 1.0 whatever the player holds. Minecraft's Player.getDigSpeed
        // first applies the tool's speed, efficiency, haste, mining fatigue, and the underwater
        // and off-ground penalties, then posts the event.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, state, 1.0F, pos);
        float speed = MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
        return speed / hardness / (player.m_36298_(state) ? 30 : 100);
    }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** getFluidState: no fluid */
    public FluidState m_5888_(BlockState state) { return FluidState.EMPTY; }

    /** randomTick: nothing for a plain block */
    public void m_7455_(BlockState state, ServerLevel level, BlockPos pos, Random random) {
    }

    public static class Properties {
        Material material;
        float destroyTime;
        boolean isRandomlyTicking;
        boolean requiresCorrectToolForDrops;

        private Properties(Material material) { this.material = material; }

        /** of */
        public static Properties m_60939_(Material material) { return new Properties(material); }

        /** copy: the block's properties, as a new object */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties p = new Properties(block.f_60439_.material);
            p.destroyTime = block.f_60439_.destroyTime;
            p.isRandomlyTicking = block.f_60439_.isRandomlyTicking;
            p.requiresCorrectToolForDrops = block.f_60439_.requiresCorrectToolForDrops;
            return p;
        }

        /** strength */
        public Properties m_60978_(float strength) {
            // Minecraft's strength(f) also sets explosion resistance to f; this stub keeps only
            // destroyTime.
            destroyTime = strength;
            return this;
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        /** randomTicks */
        public Properties m_60977_() {
            isRandomlyTicking = true;
            return this;
        }
    }
}
