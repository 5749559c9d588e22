/*
 * Bootstraps the mod when the loader constructs it. The deferred registers are hooked onto the mod
 * event bus, and common and client setup listeners are queued there. Gameplay handlers and command
 * registration go on the Forge event bus. Naming RSMCPacketHandler forces its initializer to run.
 * The mod-bus listeners fire later in loading, so charm recipes and plugins are only set up at
 * common setup, not in this constructor. LOGGER is one shared logger named "rsmc".
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.command.CommandSkill
import com.teltavel.rsmc.command.CommandSpell
import com.teltavel.rsmc.command.CommandTransferCoins
import com.teltavel.rsmc.data.PlayerDataHandler
import com.teltavel.rsmc.event.external.EventHandlers
import com.teltavel.rsmc.eventhandler.ClientHandler
import com.teltavel.rsmc.eventhandler.CombatHandler
import com.teltavel.rsmc.eventhandler.PlayerEfficiencyHandler
import com.teltavel.rsmc.library.container.ContainerLibrary
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.recipe.charming.CharmRecipes
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

val LOGGER: Logger = LogManager.getLogger("rsmc")

/**
 * The mod, as the host constructs it: registries on the mod bus, handlers and commands on the Forge
 * bus, the packet channel, and the plugins loaded at setup.
 */
@Mod("rsmc")
class RSMC {
    // Deferred registers must be attached to the mod bus here in the constructor, before registry
    // events fire; attaching them later would leave their entries unregistered.
    init {
        val modBus = FMLJavaModLoadingContext.get().modEventBus
        ItemLibrary.BLOCKS.register(modBus)
        ItemLibrary.ITEMS.register(modBus)
        BlockEntityLibrary.BLOCK_ENTITIES.register(modBus)
        ContainerLibrary.CONTAINERS.register(modBus)
        EntityLibrary.ENTITIES.register(modBus)
        // Charm recipes are initialized before plugins load, since both run in this one listener
        // in this order.
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent::class.java) {
            CharmRecipes // its init adds the charm recipes and their Magic guides
            RSMCPlugins.pluginManager.load()
        }
        modBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent::class.java, ClientHandler::setup)

        MinecraftForge.EVENT_BUS.register(PlayerEfficiencyHandler)
        MinecraftForge.EVENT_BUS.register(CombatHandler)
        MinecraftForge.EVENT_BUS.register(ClientHandler)
        MinecraftForge.EVENT_BUS.register(EventHandlers.handler)
        MinecraftForge.EVENT_BUS.register(PlayerDataHandler)
        // Command trees are built again on each RegisterCommandsEvent, so each new dispatcher gets
        // all three commands.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent::class.java) {
            CommandSkill.register(it.dispatcher)
            CommandTransferCoins.register(it.dispatcher)
            CommandSpell.register(it.dispatcher)
        }
        RSMCPacketHandler // its init registers the messages
    }
}
