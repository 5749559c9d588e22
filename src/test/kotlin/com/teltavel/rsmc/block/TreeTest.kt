/*
 * Tests tree logs, plain logs and berry bushes in a TestHost world, reading each result back as
 * placed blocks, drops, items, messages and skill exp. The tests act through the player as
 * follows: set places blocks, breakBlock and use act on them, and at reads back the block at each
 * position. Chopping is expected to take the trunk's furthest log first, so the base log stays
 * until it is the last one and then becomes a sapling. Bush picking likewise reaches the furthest
 * connected bush, passing through bushes already picked. Plugin files loaded through withPlugins
 * decide the requirements for lighting a fire.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.TestHost.breakBlock
import com.teltavel.rsmc.TestHost.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.RotatedPillarBlock
import net.minecraft.world.phys.Vec3
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.item.context.UseOnContext
import net.minecraftforge.common.ToolAction
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParams
import com.teltavel.rsmc.TestHost.items
import com.teltavel.rsmc.TestHost.use
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class TreeTest {
    /**
     * The common wood set: its log, sapling and seed stand for the plain log, the regrown sapling
     * and the item that fills the inventory.
     */
    private val wood = ItemLibrary.Wood.common
    /**
     * Looked up again on each call, by the rsmc registry name; the tree log is a different block
     * from wood.log, which the third test shows breaking like a plain log.
     */
    private fun treeLog() = ForgeRegistries.BLOCKS.getValue(ResourceLocation("rsmc", "block_tree_log_common"))

    /**
     * Places the block's m_49966_ state at pos with flag 3; at, below, reads back only the block,
     * not its state.
     */
    private fun ServerPlayer.set(pos: BlockPos, block: Block) = f_19853_.m_7731_(pos, block.m_49966_(), 3)
    private fun ServerPlayer.at(pos: BlockPos) = f_19853_.m_8055_(pos).m_60734_()

    @Test
    fun `chopping takes the trunk's far end first and the last log leaves a sapling`() {
        val player = TestHost.world()[0]
        // The top log is offset by one in x, so it joins the trunk only diagonally, and it is
        // still the first one the test expects to be taken.
        val (base, mid, top) = listOf(BlockPos(0, 64, 0), BlockPos(0, 65, 0), BlockPos(1, 66, 0))
        listOf(base, mid, top).forEach { player.set(it, treeLog()) }
        // A log below the base stays at the end, so the trunk search never goes below the broken
        // block.
        player.set(BlockPos(1, 63, 0), treeLog()) // below the base: never searched
        // The break at the base succeeds, yet it removes only top, the far end, and drops one
        // common log.
        assertTrue(player.breakBlock(base))
        assertEquals(listOf(treeLog(), treeLog(), Blocks.f_50016_), listOf(base, mid, top).map { player.at(it) })
        assertEquals(listOf("1 rsmc:block_log_common"), player.drops)
        // The second break takes mid and the third takes the base itself, which is why the base
        // becomes the sapling.
        player.breakBlock(base)
        player.breakBlock(base)
        assertEquals(listOf(wood.sapling, Blocks.f_50016_), listOf(base, mid).map { player.at(it) })
        assertEquals(treeLog(), player.at(BlockPos(1, 63, 0)))
        // Three breaks, one log dropped for each.
        assertEquals(3, player.drops.size)
    }

    @Test
    fun `a full inventory stops chopping and tells the client once in a while`() {
        val player = TestHost.world()[0]
        val pos = BlockPos(0, 64, 0)
        player.set(pos, treeLog())
        // Seeds fill slots 0 to 35, so a chopped log has nowhere to go.
        repeat(36) { player.m_150109_().f_35974_[it] = ItemStack(wood.seed) }
        assertFalse(player.breakBlock(pos))
        // Both breaks fail and the log stays, but only one message arrives: a second notice right
        // after the first is held back.
        assertFalse(player.breakBlock(pos))
        assertEquals(treeLog(), player.at(pos))
        assertEquals(listOf(TranslatableComponent("info.inventory.full").string), player.messages.map { it.string })
    }

    @Test
    fun `plain logs drop one stack of themselves, turn the trunk's compost to dirt and strip keeping their axis`() {
        val player = TestHost.world()[0]
        val pos = BlockPos(0, 64, 0)
        // Compost goes under the two-log trunk so the test can check what breaking a log does to
        // it.
        player.set(pos, ItemLibrary.block_compost_normal.get())
        player.set(pos.m_7494_(), wood.log)
        player.set(pos.m_7494_().m_7494_(), wood.log)
        // Breaking the upper log, not the one resting on the compost, is enough to turn the
        // compost to dirt.
        player.breakBlock(pos.m_7494_().m_7494_())
        assertEquals(Blocks.DIRT, player.at(pos))
        player.breakBlock(pos.m_7494_())
        // Each plain log gives exactly one of itself.
        assertEquals(listOf("1 rsmc:block_log_common", "1 rsmc:block_log_common"), player.drops)

        // Placed with axis X so the stripped state can be checked for the same axis.
        player.f_19853_.m_7731_(pos, wood.log.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X), 3)
        val shovel = UseOnContext(player, InteractionHand.MAIN_HAND, BlockHitResult(Vec3(0.0, 64.0, 0.0), Direction.UP, pos, false))
        // A shovel_flatten action returns null, so only the axe path below changes the log.
        assertNull(wood.log.getToolModifiedState(player.f_19853_.m_8055_(pos), shovel, ToolAction.get("shovel_flatten"), false))
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.IRON_AXE))
        player.use(pos)
        val stripped = player.f_19853_.m_8055_(pos)
        assertEquals("rsmc:block_log_stripped_common" to Direction.Axis.X, stripped.m_60734_().registryName.toString() to stripped.m_61143_(RotatedPillarBlock.f_55923_))
    }

    /**
     * The bush row runs along x at y 64; bushes count as connected to their neighbours in the row.
     */
    @Test
    fun `picking a bush turns its furthest connected leaf, through picked ones, and breaking it needs farming and gives its exp`() {
        val player = TestHost.world()[0]
        val bush = ItemLibrary.Berry.jangerberry.plant
        val row = (0..3).map { BlockPos(it, 64, 0) }
        row.forEach { player.set(it, bush.full.get()) }
        // Using the first bush picks the fourth, the furthest one connected, and gives one berry.
        player.use(row[0])
        assertEquals(listOf(bush.full.get(), bush.full.get(), bush.full.get(), bush.picked.get()), row.map { player.at(it) })
        assertEquals(listOf("1 rsmc:item_jangerberry"), player.items)
        player.set(BlockPos(4, 64, 0), bush.full.get())
        // After a fifth bush is added at x 4, the same use reaches it through the already picked
        // bush at x 3.
        player.use(row[0])
        assertEquals(bush.picked.get(), player.at(BlockPos(4, 64, 0)))
        player.set(BlockPos(0, 64, 5), bush.full.get())
        // A bush with no neighbours is the furthest from itself, so it is the one picked.
        player.use(BlockPos(0, 64, 5))
        assertEquals(bush.picked.get(), player.at(BlockPos(0, 64, 5)))
        assertEquals(listOf("3 rsmc:item_jangerberry"), player.items)

        // Breaking a full bush fails below Farming level 48 and succeeds at 48, adding 50.5 exp.
        assertFalse(player.breakBlock(row[1]))
        player.rsmc.skills[Skills.FARMING].totalExperience = Skill.expForLevel(48)
        assertTrue(player.breakBlock(row[1]))
        assertEquals(Skill.expForLevel(48) + 50.5, player.rsmc.skills[Skills.FARMING].totalExperience)
        assertEquals(listOf("1 rsmc:item_jangerberry"), player.drops)
        // The picked bush also gives one berry, taken from its pick table.
        assertTrue(player.breakBlock(row[3])) // picked: its pick table
        assertEquals(List(2) { "1 rsmc:item_jangerberry" }, player.drops)
        // Rolled directly through m_7381_ with an origin and an EMPTY stack as f_81463_, the full
        // bush's loot gives nothing, so the berry asserted above did not come from this roll.
        assertEquals(listOf<ItemStack>(), bush.full.get().m_7381_(bush.full.get().m_49966_(), 
            LootContext.Builder(player.f_19853_).m_78972_(LootContextParams.f_81460_, Vec3.m_82512_(row[0])).m_78972_(LootContextParams.f_81463_, ItemStack.EMPTY)))
    }

    @Test
    fun `a tinderbox lights a log's fire once the requirements are met`() {
        // The plugin sets the fire's place requirement to Firemaking level 2 and rewards 20 exp.
        val player = TestHost.withPlugins(mapOf("f/placeRequirements.json" to """{"rsmc:block_fire_common": {"skills": {"firemaking": {"level": 2, "exp": 20}}}}"""))[0]
        val skill = player.rsmc.skills[Skills["firemaking"]!!]
        val pos = BlockPos(0, 64, 0)
        player.set(pos, wood.log)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.tinderbox.get()))
        // At level 1 the tinderbox fails and sends the one message counted below.
        player.use(pos)
        skill.totalExperience = Skill.expForLevel(2)
        player.use(pos)
        val owner = (player.f_19853_.m_7702_(pos) as TileEntityFire).owner
        // The second use places a TileEntityFire owned by the player and adds the 20 exp; the
        // message count stays at 1, so success sends nothing.
        assertEquals(listOf(1, player, Skill.expForLevel(2) + 20.0), listOf(player.messages.size, owner, skill.totalExperience))
    }
}
