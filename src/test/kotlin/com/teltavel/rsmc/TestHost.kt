package com.teltavel.rsmc

import com.mojang.authlib.GameProfile
import com.mojang.brigadier.CommandDispatcher
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.DataManager
import net.minecraft.client.Minecraft
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.Main
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.Difficulty
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.EntityHitResult
import net.minecraftforge.client.ClientRegistry
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.EventBus
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import net.minecraftforge.registries.ForgeRegistries
import java.nio.file.Files
import java.util.UUID

/**
 * The host's part for tests: registers the mod's blocks and items as Forge does (registry events on
 * a mod bus), makes players, and loads data managers from builtin data and a plugin folder.
 */
object TestHost {
    private val registered by lazy {
        val bus = EventBus()
        ItemLibrary.BLOCKS.register(bus)
        ItemLibrary.ITEMS.register(bus)
        bus.post(RegistryEvent.Register(ResourceLocation("minecraft", "block"), ForgeRegistries.BLOCKS))
        bus.post(RegistryEvent.Register(ResourceLocation("minecraft", "item"), ForgeRegistries.ITEMS))
    }

    fun registries() = registered

    val commands = CommandDispatcher<CommandSourceStack>()

    // As the example server starts the mod: vanilla first, then RSMC, its registry and setup events, its commands.
    private val started by lazy {
        Blocks.f_50016_.m_49966_()
        Items.AIR.m_5456_()
        RSMC()
        val bus = FMLJavaModLoadingContext.get().modEventBus
        listOf("block" to ForgeRegistries.BLOCKS, "item" to ForgeRegistries.ITEMS, "block_entity_type" to ForgeRegistries.BLOCK_ENTITIES,
            "entity_type" to ForgeRegistries.ENTITIES, "menu" to ForgeRegistries.CONTAINERS)
            .forEach { (name, registry) -> bus.post(RegistryEvent.Register(ResourceLocation("minecraft", name), registry)) }
        bus.post(FMLCommonSetupEvent())
        bus.post(FMLClientSetupEvent())
        MinecraftForge.EVENT_BUS.post(RegisterCommandsEvent(commands))
    }

    /**
     * Starts the mod once (other tests may have loaded managers with their own data since, so the
     * plugins reload) and makes a server world with the named players; the first is the client's.
     */
    fun world(vararg names: String = arrayOf("Dev")): List<ServerPlayer> {
        started
        RSMCPlugins.pluginManager.load()
        val level = ServerLevel(Difficulty.NORMAL)
        return names.map { player(level, it).also(level::m_7967_) }.also {
            Minecraft.m_91087_().f_91073_ = level
            Minecraft.m_91087_().f_91074_ = it[0]
        }
    }

    /**
     * Writes files ("<plugin>/<path>" to text) into the folder the mod reads, ./rsmc/plugins, runs
     * world() (which reloads the plugins) and deletes those plugin folders again.
     */
    fun withPlugins(files: Map<String, String>, vararg names: String = arrayOf("Dev")): List<ServerPlayer> {
        val root = java.io.File("./rsmc/plugins")
        files.forEach { (path, text) -> root.resolve(path).apply { parentFile.mkdirs() }.writeText(text) }
        try {
            return world(*names)
        } finally {
            files.keys.forEach { root.resolve(it.substringBefore('/')).deleteRecursively() }
        }
    }

    fun player(level: Level = ServerLevel(Difficulty.NORMAL), name: String = "p") = ServerPlayer(level, GameProfile(UUID.randomUUID(), name))

    /** Runs a command line (without its slash) as the player, as the example server does. */
    fun ServerPlayer.command(line: String) = commands.execute(line, CommandSourceStack(this, f_19853_, 4))

    /** The player's non-empty inventory slots, e.g. "64 rsmc:item_gold_coin". */
    val ServerPlayer.items get() = m_150109_().let { inv -> (0..<inv.m_6643_()).map(inv::m_8020_).filter { !it.m_41619_() }.map { it.toString() } }

    /** The stacks lying in the player's world, e.g. "1 rsmc:block_log_oak". */
    val ServerPlayer.drops get() = f_19853_.getEntitiesOfClass(ItemEntity::class.java, AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)).map { it.m_32055_().toString() }

    /** Runs work as the client, as the example server does. */
    fun <T> ServerPlayer.onClient(work: () -> T): T = Main.onClient(f_19853_, work)

    /** Breaks the block as the example server does: false if it stays. */
    fun ServerPlayer.breakBlock(pos: BlockPos) = Main.breakBlock(this, pos)

    /** Right-clicks the block as the example server does (client, then server), then places the held block item. */
    fun ServerPlayer.use(pos: BlockPos) = Main.use(this, pos)

    /** Puts the stack into slot i of the open menu, as the example server's "slot" does. */
    fun ServerPlayer.slot(i: Int, stack: ItemStack) = f_36096_!!.f_38839_[i].let { if (it.m_5857_(stack)) it.m_5852_(stack) }

    /** The example server's "button": the open menu's button id. */
    fun ServerPlayer.button(id: Int) = f_36096_!!.m_6366_(this, id)

    /** Game ticks as the example server runs them: the level, each player's tick events, then open menus. */
    fun Level.ticks(n: Int = 1) = repeat(n) {
        tick()
        for (p in m_6907_()) {
            TickEvent.Phase.values().forEach { MinecraftForge.EVENT_BUS.post(TickEvent.PlayerTickEvent(it, p)) }
            val menu = p.f_36096_ ?: continue
            if (menu.m_6875_(p)) menu.m_38946_() else p.m_6915_()
        }
    }

    /** Presses the key the mod registered with the crosshair on target, then runs one client tick, as the example server does. */
    fun ServerPlayer.key(name: String, target: Entity? = null) {
        Minecraft.m_91087_().f_91076_ = target?.let(::EntityHitResult)
        ClientRegistry.KEYS.first { it.m_90860_() == name }.click()
        TickEvent.Phase.values().forEach { onClient { MinecraftForge.EVENT_BUS.post(TickEvent.ClientTickEvent(it)) } }
    }

    /**
     * Loads the managers (with the ones they depend on) as the plugin manager does; files maps
     * "<plugin>/<manager name>.json" to its text in the plugin folder.
     */
    fun load(managers: List<DataManager<*>>, files: Map<String, String> = emptyMap()): PluginManager {
        registries()
        val folder = Files.createTempDirectory("rsmc-plugins").toFile()
        files.forEach { (path, text) -> folder.resolve(path).apply { parentFile.mkdirs() }.writeText(text) }
        return PluginManager(managers, mapOf(), listOf(), pluginFolder = folder).apply { load() }
    }
}
