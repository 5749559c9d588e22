// Stand-in for the host (Minecraft 1.18 with Forge): net.minecraft.server.Main, the example server. It loads the mod
// class named on its command line as Forge does, makes one world and one player, and runs the input lines.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.client.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

public class Main {
    private static final AABB EVERYWHERE = new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7);
    private static final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private static final ServerLevel level = new ServerLevel(Difficulty.NORMAL);
    private static ServerPlayer player;
    private static BlockPos focus = new BlockPos(0, 0, 0);

    public static void main(String[] args) throws Exception {
        Blocks.f_50016_.m_49966_(); // vanilla blocks and items first, as the game registers them
        Items.AIR.m_5456_();
        Class.forName(args[0]).getConstructor().newInstance();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        register(modBus, "block", ForgeRegistries.BLOCKS);
        register(modBus, "item", ForgeRegistries.ITEMS);
        register(modBus, "block_entity_type", ForgeRegistries.BLOCK_ENTITIES);
        register(modBus, "entity_type", ForgeRegistries.ENTITIES);
        register(modBus, "menu", ForgeRegistries.CONTAINERS);
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));

        player = new ServerPlayer(level, new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        level.m_7967_(player);
        // The client plays on the same level (see onClient).
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().f_91074_ = player;
        System.out.println("Player Dev (entity " + player.m_142049_() + ") joined; type lines, e.g. /skill Dev farming set level 30");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (System.console() == null) System.out.println("> " + line);
            try {
                runWithChanges(line.trim());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    private static <T> void register(IEventBus bus, String name, IForgeRegistry<T> registry) {
        bus.post(new RegistryEvent.Register<>(new ResourceLocation("minecraft", name), registry));
    }

    /** Runs the line and prints what it changed: blocks around the last position named, the inventory, entities and their health, the menu. */
    private static void runWithChanges(String line) throws Exception {
        String[] a = line.split(" +");
        if (a.length >= 4 && List.of("setblock", "break", "use", "look").contains(a[0])) focus = pos(a, 1);
        Map<BlockPos, BlockState> blocks = blocksAround();
        List<String> inv = inventory();
        Set<Entity> entities = new HashSet<>(level.getEntitiesOfClass(Entity.class, EVERYWHERE));
        String menu = describe(player.f_36096_);
        Map<LivingEntity, Float> health = new HashMap<>();
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, EVERYWHERE)) health.put(e, e.getHealth());
        run(a, line);
        health.forEach((e, was) -> {
            if (e.getHealth() != was) System.out.println("  " + e.getName().getString() + " health " + was + " -> " + e.getHealth());
        });
        blocksAround().forEach((pos, state) -> {
            BlockState was = blocks.get(pos);
            if (!state.equals(was)) System.out.println("  block " + str(pos) + ": " + was + " -> " + state);
        });
        List<String> now = inventory();
        for (int i = 0; i < now.size(); i++)
            if (!now.get(i).equals(inv.get(i))) System.out.println("  inventory slot " + i + ": " + inv.get(i) + " -> " + now.get(i));
        for (Entity e : level.getEntitiesOfClass(Entity.class, EVERYWHERE)) if (!entities.contains(e)) System.out.println("  new entity " + e.m_142049_() + ": " + e);
        if (!describe(player.f_36096_).equals(menu)) System.out.println("  menu: " + describe(player.f_36096_));
    }

    private static void run(String[] a, String line) throws Exception {
        switch (a[0]) {
            case "give" -> player.m_36356_(stack(a[1], count(a, 2)));
            case "hand" -> player.setItemInHand(a[1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, stack(a[2], count(a, 3)));
            case "setblock" -> level.m_7731_(focus, block(a[4]).m_49966_(), 3);
            case "break" -> breakBlock(player, reach(focus));
            case "use" -> {
                if (a.length < 4) useItem();
                else use(player, reach(focus));
            }
            case "slot" -> slot(Integer.parseInt(a[1]), a.length > 2 ? stack(a[2], count(a, 3)) : ItemStack.EMPTY);
            case "button" -> System.out.println("  button " + a[1] + ": " + menu().m_6366_(player, Integer.parseInt(a[1])));
            case "close" -> player.m_6915_();
            case "combine" -> combine(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "spawn" -> spawn(a);
            case "sneak" -> entity(a[1]).setShiftKeyDown(!entity(a[1]).isShiftKeyDown());
            case "attack" -> attack((LivingEntity) entity(a[1]));
            case "hit" -> hit((Mob) entity(a[1]));
            case "key" -> key(a[1]);
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "inv" -> printInventory();
            case "look" -> look(focus);
            case "relog" -> relog();
            case "tints" -> tints();
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown input: " + line);
                int result = commands.execute(line.substring(1), new CommandSourceStack(player, level, 4));
                System.out.println("  command result: " + result);
            }
        }
    }

    /** A player acts only on what is in reach (4 blocks), so Dev first walks beside it (south of it). */
    private static BlockPos reach(BlockPos pos) {
        reach(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        return pos;
    }

    private static void reach(double x, double y, double z) {
        if (player.m_20275_(x, y, z) <= 16) return;
        player.setPos(x, y, z + 1);
        System.out.println("  Dev walks to " + x + " " + y + " " + (z + 1));
    }

    /**
     * As the game breaks a block: the client digs (its progress must be above 0), then the server digs and breaks; false
     * if the block stays. The mod's tests break blocks through it too.
     */
    public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
        Level level = player.f_19853_;
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        if (block == Blocks.f_50016_ || !onClient(level, () -> dig(player, pos, state)) || !dig(player, pos, state)) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            System.out.println("  the break was cancelled");
            return false;
        }
        BlockEntity be = level.m_7702_(pos);
        boolean canHarvest = player.m_36298_(state);
        if (block.onDestroyedByPlayer(state, level, pos, player, canHarvest, block.m_5888_(state)) && canHarvest && !player.m_7500_())
            block.m_6240_(level, player, pos, state, be, player.m_21205_().m_41777_());
        return true;
    }

    private static boolean dig(ServerPlayer player, BlockPos pos, BlockState state) {
        float progress = state.m_60734_().m_5880_(state, player, player.f_19853_, pos);
        if (progress <= 0) System.out.println("  " + side(player.f_19853_) + ": the block can't be dug");
        return progress > 0;
    }

    /** Runs the work as the client: the level, which both sides share here, is flagged client side (f_46443_) meanwhile. */
    public static <T> T onClient(Level level, Supplier<T> work) {
        level.f_46443_ = true;
        try {
            return work.get();
        } finally {
            level.f_46443_ = false;
        }
    }

    private static String side(Level level) { return level.f_46443_ ? "client" : "server"; }

    /**
     * As the game right-clicks a block: the event, the block, the held item on it, then the held block item; first on the
     * client (which leaves placing to the server), then on the server, which the client always asks. The mod's tests too.
     */
    public static void use(ServerPlayer player, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        onClient(player.f_19853_, () -> useSide(player, pos, hit));
        if (useSide(player, pos, hit)) place(player, pos);
    }

    /** False when the click ends here: cancelled, or the block or held item took it. */
    private static boolean useSide(ServerPlayer player, BlockPos pos, BlockHitResult hit) {
        Level level = player.f_19853_;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit))) {
            System.out.println("  " + side(level) + ": the click was cancelled");
            return false;
        }
        BlockState state = level.m_8055_(pos);
        InteractionResult r = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        return r != InteractionResult.SUCCESS && r != InteractionResult.CONSUME && r != InteractionResult.CONSUME_PARTIAL
                && player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit)) == InteractionResult.PASS;
    }

    /** Places the held block item at pos if that is air, else on top; Forge's place event may undo it. Else uses the item. */
    private static void place(ServerPlayer player, BlockPos pos) {
        Level level = player.f_19853_;
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof BlockItem item)) {
            stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
            return;
        }
        BlockPos at = level.m_8055_(pos).m_60734_() == Blocks.f_50016_ ? pos : pos.m_7494_();
        BlockState old = level.m_8055_(at), placed = item.m_40614_().m_49966_();
        if (old.m_60734_() != Blocks.f_50016_) return;
        int count = stack.m_41613_();
        level.m_7731_(at, placed, 11);
        item.m_40614_().m_6402_(level, at, placed, player, stack);
        if (!player.m_7500_()) stack.m_41774_(1);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, at, placed, player))) {
            level.m_7731_(at, old, 11);
            stack.m_41764_(count);
            System.out.println("  the placement was undone");
        }
    }

    /** Puts the stack into slot i of the open menu (an empty one takes the slot's stack into the inventory). */
    private static void slot(int i, ItemStack stack) {
        Slot slot = menu().f_38839_.get(i);
        if (stack.m_41619_()) {
            ItemStack taken = slot.m_7993_();
            if (!slot.m_8010_(player) || taken.m_41619_()) return;
            slot.m_5852_(ItemStack.EMPTY);
            player.m_36356_(taken);
        } else if (slot.m_5857_(stack)) {
            stack.m_41764_(Math.min(stack.m_41613_(), slot.m_6641_()));
            slot.m_5852_(stack);
        }
        else System.out.println("  slot " + i + " does not take " + stack);
    }

    /** As the game clicks a stack carried from one inventory slot onto another's: the item may take it. */
    private static void combine(int carried, int slot) {
        ItemStack stack = player.m_150109_().m_8020_(carried);
        System.out.println("  taken: " + stack.m_41720_().m_142207_(stack, new Slot(player.m_150109_(), slot, 0, 0), ClickAction.PRIMARY, player));
    }

    private static void spawn(String[] a) {
        boolean isPlayer = a[1].equals("player");
        Entity e;
        if (isPlayer) e = new ServerPlayer(level, new GameProfile(UUID.nameUUIDFromBytes(a[2].getBytes()), a[2]));
        else {
            EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(a[1]));
            e = type != null ? type.m_20615_(level) : new Mob(level, a[1], 20f);
        }
        BlockPos p = pos(a, isPlayer ? 3 : 2);
        e.setPos(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5);
        level.m_7967_(e);
    }

    /** The server runs the player's attack (the client only asks for it). */
    private static void attack(LivingEntity target) {
        reach(target.getX(), target.getY(), target.getZ());
        player.m_5706_(target);
    }

    /** The mob attacks Dev, if it is alive. */
    private static void hit(Mob mob) {
        if (mob.getHealth() > 0) mob.m_7327_(player);
    }

    /** As the game uses the held item on nothing (right-click in the air): the server runs it (the client only asks). */
    private static void useItem() {
        player.setItemInHand(InteractionHand.MAIN_HAND, player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19095_());
    }

    /** Presses the key the mod registered, then runs one client tick, in which the mod reads its keys. */
    private static void key(String name) {
        KeyMapping key = ClientRegistry.KEYS.stream().filter(k -> k.m_90860_().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key " + name + "; keys: " + ClientRegistry.KEYS.stream().map(KeyMapping::m_90860_).toList()));
        key.click();
        for (var phase : TickEvent.Phase.values()) onClient(level, () -> MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase)));
    }

    /** Game ticks: the level, each player's tick events, then the open menu (kept while still valid). */
    private static void tick(int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
            for (var p : level.m_6907_()) for (var phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, p));
            if (player.f_36096_ == null) continue;
            if (player.f_36096_.m_6875_(player)) player.f_36096_.m_38946_();
            else player.m_6915_();
        }
    }

    private static void printInventory() {
        List<String> inv = inventory();
        for (int i = 0; i < inv.size(); i++) if (!inv.get(i).equals("empty")) System.out.println("  slot " + i + ": " + inv.get(i));
    }

    /** Dev is saved to NBT and dropped, and a new Dev is loaded from it; his inventory goes with him, as the host saves it. */
    private static void relog() {
        CompoundTag saved = player.m_20240_(new CompoundTag());
        level.removeEntity(player);
        Inventory old = player.m_150109_();
        player = new ServerPlayer(level, player.m_36316_());
        player.m_20258_(saved);
        for (int i = 0; i < old.m_6643_(); i++) player.m_150109_().m_6836_(i, old.m_8020_(i));
        level.m_7967_(player);
        Minecraft.m_91087_().f_91074_ = player;
        System.out.println("  Dev saved as " + saved);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static void look(BlockPos pos) {
        // The crosshair rests on an entity standing in that block, if any (else on the block).
        player.lookAt(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        var box = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
        var seen = level.getEntitiesOfClass(Entity.class, box).stream().filter(e -> e != player).findFirst();
        Minecraft.m_91087_().f_91076_ = seen.<HitResult>map(EntityHitResult::new).orElse(null);
        seen.ifPresent(e -> System.out.println("  looking at entity " + e.m_142049_()));
        BlockEntity be = level.m_7702_(pos);
        System.out.println("  " + str(pos) + ": " + level.m_8055_(pos) + (be == null ? "" : ", block entity " + be.getClass().getSimpleName()));
    }

    /** The client's tints of layers 0-3 of the held item, then of the block last named. */
    private static void tints() {
        System.out.print("  tints:");
        for (int i = 0; i < 8; i++) System.out.printf(" %X", i < 4 ? Minecraft.m_91087_().m_91298_().m_92676_(player.m_21205_(), i)
                : Minecraft.m_91087_().m_91297_().m_92577_(level.m_8055_(focus), null, focus, i - 4));
        System.out.println();
    }

    private static List<String> inventory() {
        Inventory inv = player.m_150109_();
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < inv.m_6643_(); i++) slots.add(str(inv.m_8020_(i)));
        return slots;
    }

    private static Map<BlockPos, BlockState> blocksAround() {
        Map<BlockPos, BlockState> found = new HashMap<>();
        for (int x = -8; x <= 8; x++)
            for (int y = -8; y <= 8; y++)
                for (int z = -8; z <= 8; z++) {
                    BlockPos p = focus.m_142082_(x, y, z);
                    found.put(p, level.m_8055_(p));
                }
        return found;
    }

    /** The open menu's own slots (those not of the player's inventory). */
    private static String describe(AbstractContainerMenu menu) {
        if (menu == null) return "closed";
        List<String> slots = new ArrayList<>();
        for (Slot s : menu.f_38839_) if (!(s.f_40218_ instanceof Inventory)) slots.add(s.f_40219_ + "=" + str(s.m_7993_()));
        return menu.getClass().getSimpleName() + " " + slots;
    }

    private static AbstractContainerMenu menu() {
        if (player.f_36096_ == null) throw new IllegalStateException("no menu is open");
        return player.f_36096_;
    }

    private static Entity entity(String id) {
        return Objects.requireNonNull(level.m_6815_(Integer.parseInt(id)), "no entity " + id);
    }

    /** An item name with an optional tag of text and whole numbers, as in the game's /give: rsmc:item_ring{metal:gold,gem:sapphire} */
    private static ItemStack stack(String spec, int count) {
        int tag = spec.indexOf('{');
        ItemStack stack = new ItemStack(find(ForgeRegistries.ITEMS, tag < 0 ? spec : spec.substring(0, tag)), count);
        if (tag >= 0) stack.m_41751_(TagParser.m_129359_(spec.substring(tag)));
        return stack;
    }

    private static Block block(String name) { return find(ForgeRegistries.BLOCKS, name); }

    private static <T> T find(IForgeRegistry<T> registry, String name) {
        ResourceLocation id = new ResourceLocation(name);
        if (!registry.containsKey(id)) throw new IllegalArgumentException("nothing is named " + name);
        return registry.getValue(id);
    }

    private static int count(String[] a, int i) { return a.length > i ? Integer.parseInt(a[i]) : 1; }

    private static BlockPos pos(String[] a, int i) { return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2])); }

    private static String str(ItemStack s) { return s.m_41619_() ? "empty" : s + (s.m_41783_() == null ? "" : " " + s.m_41783_()); }

    private static String str(BlockPos p) { return p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_(); }
}
