// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.Level; block states, block entities and entities in maps.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements LevelReader {
    /** isClientSide (not final here: the stand-in host plays both sides on one level) */
    public boolean f_46443_;
    /** random */
    public final Random f_46441_ = new Random();
    private final Difficulty difficulty;
    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public Level(boolean clientSide, Difficulty difficulty) {
        this.f_46443_ = clientSide;
        this.difficulty = difficulty;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    /** setBlock: false if the state was already there. A changed block loses its block entity; an EntityBlock gets one. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags argument is ignored here, and unlike Minecraft no neighbour updates or
        // onPlace/onRemove callbacks happen.
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60734_() == Blocks.f_50016_) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) blockEntities.remove(pos);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.m_155250_(state);
        else if (state.m_60734_() instanceof EntityBlock eb) {
            be = eb.m_142194_(pos, state);
            if (be != null) m_151523_(be);
        }
        return true;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public BlockEntity getBlockEntity(BlockPos pos) { return m_7702_(pos); }

    /** setBlockEntity */
    public void m_151523_(BlockEntity be) {
        be.m_142339_(this);
        blockEntities.put(be.m_58899_(), be);
    }

    /** getGameTime: ticks run so far */
    public long m_46467_() { return gameTime; }

    /** One game tick: time, random block ticks (3 in 4096 per block, on a server level), entities, block entities. */
    public void tick() {
        gameTime++;
        if (this instanceof ServerLevel server) {
            for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
                // Each block rolls alone here, at 3 in 4096. Minecraft picks 3 random positions
                // per 16×16×16 section, which gives the same average rate.
                if (e.getValue().m_60823_() && f_46441_.nextInt(4096) < 3) e.getValue().m_60735_(server, e.getKey(), f_46441_);
            }
        }
        for (Entity e : new ArrayList<>(entities.values())) e.tick();
        m_46463_();
    }

    /** tickBlockEntities: runs the ticker each block entity's block gives for this side */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_46463_() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = be.m_58900_();
            if (blockEntities.get(be.m_58899_()) != be || !(state.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, state, be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
        }
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // This stub always accepts the entity and replaces any entity with the same id. Minecraft
        // returns false for a duplicate UUID or a cancelled Forge join event.
        entities.put(entity.m_142049_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.m_142049_()); }

    /** getEntity(id) */
    public Entity m_6815_(int id) { return entities.get(id); }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Entity e : entities.values()) if (e instanceof Player p && p.getUUID().equals(uuid)) return p;
        return null;
    }

    /** players */
    public List<Player> m_6907_() {
        List<Player> found = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p) found.add(p);
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        // Spectators are included here, while Minecraft's two-argument form leaves them out.
        for (Entity e : entities.values()) if (type.isInstance(e) && e.getBoundingBox().m_82381_(box)) found.add(type.cast(e));
        return found;
    }

    /** getDifficulty */
    public Difficulty m_46791_() { return difficulty; }
}
