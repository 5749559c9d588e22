/*
 * Enforces skill requirements and player-owned-house (POH) rules on Forge block events: it scales
 * break speed, grants experience after breaks and placements, and charges nails for construction.
 * breakSpeed and prePlace run before the action and only cancel events or adjust speed. postBreak
 * and postPlace run afterwards and call applyAll on the block's requirements. For construction
 * blocks, prePlace checks that the player has enough of the off-hand nails, and postPlace fires a
 * ConstructionEvent and then consumes nails. Both steps read the count from getNailCount for the
 * current off-hand item.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.skill.ConstructionEvent
import com.teltavel.rsmc.item.getBreakRequirement
import com.teltavel.rsmc.item.getPlaceRequirement
import com.teltavel.rsmc.item.getToolRequirement
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.checkAndNotify
import com.teltavel.rsmc.skill.construction.ConstructionData
import com.teltavel.rsmc.skill.construction.getConstruction
import com.teltavel.rsmc.util.inventory.InventoryManager
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.teltavel.rsmc.world.poh.POHStatus

import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.SubscribeEvent

object PlayerEfficiencyHandler {

    /**
     * While this is true, checkAgainstOverworld accepts every POHStatus, so construction checks
     * and experience apply wherever canBuildHere allows building.
     */
    private const val ALLOW_BUILDING_OUTSIDE_POH = true

    @SubscribeEvent
    fun breakSpeed(event: PlayerEvent.BreakSpeed) {
        // This check runs before the m_7500_ check, so it cancels breaking for every player.
        if (!event.player.m_36298_(event.state)) {
            event.isCanceled = true
            return
        }

        val player = event.player
        if (player.m_7500_()) return
        val world = player.f_19853_
        val pohStatus = POHStatus.getPOHStatus(player)

        // On failure canBuildHere has already cancelled the event, so this handler only needs to
        // return.
        if (!canBuildHere(pohStatus, player, world, event)) return

        val heldItem = player.m_21205_()
        val block = event.state.m_60734_()
        // Lets do skill check here.
        val breakRequirement = block.getBreakRequirement() ?: SkillRequirements.empty
        val skillsRequiredToBreak = breakRequirement.map { it.skillBase }

        // Only tool requirements for skills the block also needs are kept. For example, a tool
        // listing Woodcutting and Mining on a block needing only Mining keeps just the Mining
        // entry.
        val toolRequirement =
            (heldItem.m_41720_().getToolRequirement() ?: SkillRequirements.empty).filter { skillsRequiredToBreak.contains(it.skillBase) }


        // The tool is checked before the block, so a failing tool requirement stops here and the
        // block's own requirement is never checked or reported.
        if (!hasRequirement(player, toolRequirement, event)) return

        if (!hasRequirement(player, breakRequirement, event)) return

        // toolRequirement is already filtered to the block's skills, so this picks the first
        // matching skill in toolRequirement order. Only that skill scales the speed: an
        // effectiveness of 1.5 turns newSpeed 4.0 into 6.0. With no match the speed is left
        // unchanged.
        val base = toolRequirement.map { it.skillBase }.intersect(skillsRequiredToBreak.toSet()).firstOrNull()
        if (base != null)
            event.newSpeed *= player.getRsmc().skills.get(base).effectiveness.toFloat()
    }

    /** A block a player breaks (on the server) gives its break requirement's exp. */
    @SubscribeEvent
    fun postBreak(event: BlockEvent.BreakEvent) {
        // Cancelled breaks and players for whom m_7500_ is true earn no experience.
        if (event.isCanceled || event.player.m_7500_()) return
        event.state.m_60734_().getBreakRequirement()?.applyAll(event.player)
    }

    /**
     * Returns true when checkAndNotify accepts the requirement. Otherwise it cancels the given
     * event, so callers only need to return.
     */
    private fun hasRequirement(player: Player, requirement: Iterable<SkillData>, event: Event): Boolean {
        if (requirement.checkAndNotify(player)) return true

        event.isCanceled = true
        return false
    }

    @SubscribeEvent
    fun postPlace(event: BlockEvent.EntityPlaceEvent) {
        if (event.isCanceled) return

        // Placements by entities that are not players are ignored.
        val player = event.entity as? Player ?: return
        if (player.m_7500_()) return

        if (!POHStatus.getPOHStatus(player).checkAgainstOverworld()) return

        val block = event.state.m_60734_()
        // A block without construction data gives no place experience here, even if it has a place
        // requirement.
        val construction = block.getConstruction() ?: return
        val pos = event.pos

        // Nails are consumed before place experience is applied.
        applyConstruction(player, pos, construction)
        block.getPlaceRequirement()?.applyAll(player)
    }

    private fun POHStatus.checkAgainstOverworld(): Boolean {
        return if (ALLOW_BUILDING_OUTSIDE_POH) {
            true
        } else {
            when (this) {
                POHStatus.OWNER -> true
                else -> false
            }
        }
    }

    // Blocks that may be right-clicked without any construction checks.
    private fun getConstructionExceptions(): Array<Block> = arrayOf(
        ItemLibrary.block_poh_teleporter.get(),
        ItemLibrary.block_bank_deposit.get()
    )

    @SubscribeEvent
    fun prePlace(event: PlayerInteractEvent.RightClickBlock) {
        if (event.isCanceled) return
        val world = event.world
        // The listed blocks are checked before the player lookup, so right-clicking them skips the
        // POH, requirement and nail checks.
        if (getConstructionExceptions().contains(world.m_8055_(event.pos).m_60734_())) return
        val player = event.entity as? Player ?: return
        if (player.m_7500_()) return

        val pohStatus = POHStatus.getPOHStatus(player)

        if (!canBuildHere(pohStatus, player, world, event)) return

        val item = event.itemStack.m_41720_()
        val placeRequirement = item.getPlaceRequirement()

        // A null place requirement imposes no check.
        if (placeRequirement != null && !placeRequirement.checkAndNotify(player)) {
            event.isCanceled = true
            return
        }

        if (!pohStatus.checkAgainstOverworld()) return

        // Items without construction data need no nails.
        val construction = item.getConstruction() ?: return

        if (!canApplyConstruction(player, world, construction)) {
            event.isCanceled = true
            return
        }

    }

    /**
     * NOT_POH and OWNER allow building. Any other status cancels the event, and the message is
     * sent only when f_46443_ is true.
     */
    private fun canBuildHere(pohStatus: POHStatus, player: Player, world: Level, event: Event): Boolean {
        if (pohStatus == POHStatus.NOT_POH) return true
        if (pohStatus == POHStatus.OWNER) return true
        if (world.f_46443_) player.m_6352_(
            TranslatableComponent("info.poh.no_building"),
            Util.f_137441_
        )
        event.isCanceled = true
        return false
    }

    private fun canApplyConstruction(player: Player, world: Level, data: ConstructionData): Boolean {
        val nails = player.m_21120_(InteractionHand.OFF_HAND)
        val requiredNails = data.getNailCount(nails.m_41720_())
        // A null count means getNailCount gives no count for the off-hand item. Both failures show
        // the same message.
        if (requiredNails == null) {
            if (world.f_46443_) player.m_6352_(TranslatableComponent("info.construction.need_nails"), Util.f_137441_)
            return false
        }
        if (!requiredNails.hasNails(nails, PlayerInventoryManager(player))) {
            if (world.f_46443_) player.m_6352_(TranslatableComponent("info.construction.need_nails"), Util.f_137441_)
            return false
        }
        return true
    }

    private fun applyConstruction(player: Player, pos: BlockPos, data: ConstructionData) {
        val nails = player.m_21120_(InteractionHand.OFF_HAND)
        val requiredNails = data.getNailCount(nails.m_41720_()) ?: return
        val world = player.f_19853_
        val event = ConstructionEvent(player, world, pos, requiredNails)
        MinecraftForge.EVENT_BUS.post(event)
        // Listeners may change event.nails, and the value after posting is what gets consumed. A
        // value of zero or less consumes nothing.
        if (event.nails <= 0) return
        val manager = PlayerInventoryManager(player)
        manager.consumeItem(nails, event.nails)
    }

    /**
     * Counts of zero or less pass without an inventory lookup. A count of 3 asks
     * inv.hasItem(nails, 3).
     */
    private fun Int.hasNails(nails: ItemStack, inv: InventoryManager) =
        if (this <= 0) true else inv.hasItem(nails, this)
}
