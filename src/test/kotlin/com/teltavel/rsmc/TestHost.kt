package com.teltavel.rsmc

import com.mojang.authlib.GameProfile
import com.mojang.brigadier.CommandDispatcher
import com.teltavel.rsmc.plugins.RSMCPlugins
import net.minecraft.client.Minecraft
import net.minecraft.commands.CommandSourceStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.DataManager
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.Difficulty
import net.minecraft.world.level.Level
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.EventBus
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

	fun player(level: Level = ServerLevel(Difficulty.NORMAL), name: String = "p") = ServerPlayer(level, GameProfile(UUID.randomUUID(), name))

	/** Runs a command line (without its slash) as the player, as the example server does. */
	fun ServerPlayer.command(line: String) = commands.execute(line, CommandSourceStack(this, f_19853_, 4))

	/** The player's non-empty inventory slots, e.g. "64 rsmc:item_gold_coin". */
	val ServerPlayer.items get() = m_150109_().let { inv -> (0..<inv.m_6643_()).map(inv::m_8020_).filter { !it.m_41619_() }.map { it.toString() } }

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
