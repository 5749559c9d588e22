/*
 * Handles the client side: on client setup it registers the five key bindings, the menu screens,
 * the item and block tints and the tracked-skill overlay. The KeyMapping fields are shared between
 * setup, which registers them, and onClientTick, which polls them each tick and turns every press
 * into a packet to the server or into a skill guide screen. onTooltip adds an ingredient's text to
 * its item tooltip.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.blockColors
import com.teltavel.rsmc.library.container.ContainerLibrary
import com.teltavel.rsmc.library.itemColors
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.packets.CombatKey
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.UseAbility
import com.teltavel.rsmc.screen.container.ScreenStation
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.TrackedSkillOverlay
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.client.color.block.BlockColor
import net.minecraft.client.color.item.ItemColor
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.phys.EntityHitResult
import net.minecraftforge.client.ClientRegistry
import net.minecraftforge.client.gui.OverlayRegistry
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.player.ItemTooltipEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent

/**
 * The client's part: item tints, the skill overlay, and the keys that ask the server to cast the
 * selected spell (on the entity under the crosshair), arm the special attack, change the fighting
 * style or open the equipment menu. A fifth key opens the Magic guide, or the next skill's while a
 * guide is open; ingredients' tooltips tell their effect.
 */
object ClientHandler {
    // GLFW key codes of R and V
    private val castSpell = KeyMapping("key.rsmc.cast_spell", 82, "key.categories.rsmc")
    private val specialAttack = KeyMapping("key.rsmc.special_attack", 86, "key.categories.rsmc")
    // GLFW key codes of G, B and K
    private val fightingStyle = KeyMapping("key.rsmc.fighting_style", 71, "key.categories.rsmc")
    private val equipment = KeyMapping("key.rsmc.equipment", 66, "key.categories.rsmc")
    private val skillGuide = KeyMapping("key.rsmc.skill_guide", 75, "key.categories.rsmc")

    fun setup(event: FMLClientSetupEvent) {
        ClientRegistry.registerKeyBinding(castSpell)
        ClientRegistry.registerKeyBinding(specialAttack)
        ClientRegistry.registerKeyBinding(fightingStyle)
        ClientRegistry.registerKeyBinding(equipment)
        ClientRegistry.registerKeyBinding(skillGuide)
        // The charming table screen is given one translated label per charm, in the order the
        // charms are listed.
        MenuScreens.m_96206_(ContainerLibrary.charming_table.get()) { menu, inv, title ->
            ScreenStation(menu, inv, title, Charms.map { TranslatableComponent("charm.rsmc.${it.name}") })
        }
        MenuScreens.m_96206_(ContainerLibrary.compost_bin.get(), ::ScreenStation)
        MenuScreens.m_96206_(ContainerLibrary.workbench.get(), ::ScreenStation)
        MenuScreens.m_96206_(ContainerLibrary.equipment.get(), ::ScreenStation)
        // Each tint from itemColors and blockColors is registered with the client for its item or
        // block; block tints ignore the level and position and pass only the state and tint layer.
        itemColors.forEach { (item, color) -> Minecraft.m_91087_().m_91298_().m_92689_(ItemColor(color::getColor), item) }
        blockColors.forEach { (block, color) -> Minecraft.m_91087_().m_91297_().m_92589_(BlockColor { state, _, _, layer -> color.getColor(state, layer) }, block) }
        // One box per skill the player has experience in, stacked downwards.
        OverlayRegistry.registerOverlayTop("rsmc_tracked_skills") { _, poses, _, _, _ ->
            val player = Minecraft.m_91087_().f_91074_ ?: return@registerOverlayTop
            // The index times 24 is the vertical offset, so the third tracked skill is drawn 48
            // pixels down; nothing is drawn while there is no local player.
            player.rsmc.skills.filter { it.totalExperience > 0 }.forEachIndexed { i, skill ->
                TrackedSkillOverlay(skill).render(player, poses, Minecraft.m_91087_().f_91062_, i * 24)
            }
        }
    }

    @SubscribeEvent
    fun onClientTick(event: TickEvent.ClientTickEvent) {
        // Client ticks fire a START and an END phase, so input is only handled at END to act once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return
        // Each loop repeats once per press queued since the last tick, so quick double presses
        // send two packets; -1 means no target.
        while (specialAttack.m_90859_()) RSMCPacketHandler.sendToServer(UseAbility(true, -1))
        while (fightingStyle.m_90859_()) RSMCPacketHandler.sendToServer(CombatKey(true))
        while (equipment.m_90859_()) RSMCPacketHandler.sendToServer(CombatKey(false))
        while (castSpell.m_90859_()) {
            // Only an entity under the crosshair gives a target id; a block hit or a miss sends
            // -1.
            val target = (Minecraft.m_91087_().f_91076_ as? EntityHitResult)?.m_82443_()
            RSMCPacketHandler.sendToServer(UseAbility(false, target?.m_142049_() ?: -1))
        }
        while (skillGuide.m_90859_()) Minecraft.m_91087_().run {
            val skills = Skills.toList()
            // With a guide open the next skill wraps around: with 20 skills, the one at index 19
            // leads to index 0. If the open skill is not in the list, indexOf gives -1 and the
            // first skill opens. Without a guide, Magic opens.
            val next = (f_91080_ as? ScreenSkillGuide)?.let { skills[(skills.indexOf(it.skill.skillBase) + 1) % skills.size] } ?: Skills.MAGIC
            // Opens nothing when there is no local player.
            f_91074_?.let { m_91152_(ScreenSkillGuide(it.rsmc.skills.getSkill(next))) }
        }
    }

    @SubscribeEvent
    fun onTooltip(event: ItemTooltipEvent) {
        // Tooltips built without a player, and items that are not ingredients, get no extra line.
        Ingredients[event.itemStack.m_41720_()]?.addTooltip(event.player ?: return, event.toolTip)
    }
}
