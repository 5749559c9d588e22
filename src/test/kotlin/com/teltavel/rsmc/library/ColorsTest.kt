/*
 * Checks item colour delegates, tint registration, fish kit scaling and the tracked skill overlay
 * against fixed expected values. Most cases read one colour per tint index from chisel stacks,
 * decorated or not, and compare whole rows of layers in a single assertion.
 */
package com.teltavel.rsmc.library

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.item.*
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.*
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import com.teltavel.rsmc.library.kit.FishItemKit
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.recipe.fishing.FishingBiomeGroup
import com.teltavel.rsmc.skill.*
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.nbt.*
import net.minecraft.world.item.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ColorsTest {
    init {
        TestHost.registries()
    }

    /**
     * Colour of layers a delegate leaves untinted, such as layer 2 of an uncrested bow.
     */
    private val white = 0xFFFFFF

    private fun stack(vararg decorations: Pair<DecorationLayer, Int>) = ItemStack(ItemLibrary.item_chisel.get()).also { stack ->
        decorations.forEach { (layer, color) -> applyDecoration(stack, layer, color, stack) }
    }

    /**
     * The default of 5 reads past the layers a delegate draws, and the expectations show those
     * extra indices as 0.
     */
    private fun ItemColorDelegate.layers(stack: ItemStack, count: Int = 5) = List(count) { getColor(stack, it) }

    @Test
    fun `decoratable colours fall back per layer as each item draws them`() {
        val d = 0x123456
        val p = 0x0000AA
        val t = 0x00AA00
        val c = 0xAA0000
        val plain = stack()
        val trimmed = stack(DecorationLayer.PAINT to p, DecorationLayer.TRIM to t)
        val crested = stack(DecorationLayer.PAINT to p, DecorationLayer.CREST to c)
        // Rows are plain, trimmed and crested, with five layers each. For armor, layer 1 takes
        // trim and layer 2 takes crest, each falling back to paint and then to d, so the trimmed
        // stack gives p, t, p. The bow shows white on layer 2 unless crested, the claw draws crest
        // on layer 0, and the crossbow shifts everything up one layer, with white at 0 and 3 when
        // uncrested.
        val expected = mapOf(
            "armor" to listOf(listOf(d, d, d, 0, 0), listOf(p, t, p, 0, 0), listOf(p, p, c, 0, 0)),
            "bow" to listOf(listOf(d, d, white, 0, 0), listOf(p, t, white, 0, 0), listOf(p, p, c, 0, 0)),
            "claw" to listOf(listOf(d, d, d, 0, 0), listOf(p, t, p, 0, 0), listOf(c, p, p, 0, 0)),
            "crossbow" to listOf(listOf(white, d, d, white, 0), listOf(white, p, t, white, 0), listOf(white, p, p, c, 0)),
        )
        val delegates = mapOf("armor" to ArmorColor(d), "bow" to BowColor(d), "claw" to ClawColor(d), "crossbow" to CrossbowColor(d))
        assertEquals(expected, delegates.mapValues { (_, delegate) -> listOf(plain, trimmed, crested).map { delegate.layers(it) } })

        // A paint layer without a colour counts as no paint.
        val colorless = stack().apply { m_41784_().m_128365_("decoration_paint", CompoundTag()) }
        assertEquals(d, ArmorColor(d).getColor(colorless, 0))
    }

    @Test
    fun `elemental staffs take wood and rune colours unless decorated`() {
        fun staff(wood: String?, runes: String?, vararg decorations: Pair<DecorationLayer, Int>) = stack(*decorations).apply {
            wood?.let { m_41784_().m_128359_("staffWood", it) }
            runes?.let { m_41784_().m_128359_("staffRunes", it) }
        }
        val wood = ItemLibrary.Wood.common.colors.first
        val fire = ItemLibrary.Rune.fire.color
        val water = ItemLibrary.Rune.water.color
        val air = ItemLibrary.Rune.air.color
        // With no tags every layer is 0. Wood common with runes fire,water puts the wood colour on
        // layer 0 and the runes, in order, on layers 1 and 2. An unknown first rune still leaves
        // air on both rune layers, and paint, crest and trim replace layers 0, 1 and 2.
        assertEquals(listOf(0, 0, 0, 0), ElementalStaffColor.layers(stack(), 4))
        assertEquals(listOf(wood, fire, water, 0), ElementalStaffColor.layers(staff("common", "fire,water"), 4))
        assertEquals(listOf(wood, air, air), ElementalStaffColor.layers(staff("common", "nosuch,air"), 3))
        assertEquals(listOf(1, 2, 3), ElementalStaffColor.layers(staff("common", "fire,water", DecorationLayer.PAINT to 1, DecorationLayer.CREST to 2, DecorationLayer.TRIM to 3), 3))
    }

    @Test
    fun `bows, claws and staffs are tinted, and block tints reach the client`() {
        TestHost.world()
        val tints = listOf("bow_common", "claws_steel", "elemental_staff").map { Minecraft.m_91087_().m_91298_().m_92676_(ItemStack(getItem("rsmc:item_$it")!!), 0) }
        assertEquals(listOf(ItemLibrary.Wood.common.colors.first, ItemLibrary.Metal.steel.color, 0), tints)
        // The tint is asked with no level and no position, so the expected value cannot depend on
        // where the block stands.
        assertEquals(0x50A040, Minecraft.m_91087_().m_91297_().m_92577_(ItemLibrary.Berry.jangerberry.plant.full.get().m_49966_(), null, null, 1))
    }

    @Test
    fun `clue scrolls tint layer one by difficulty`() {
        val scroll = ItemLibrary.clueScroll.get()
        val colors = itemColors.getValue(scroll)
        fun clue(difficulty: String?) = ItemStack(scroll).apply { difficulty?.let { m_41784_().m_128359_("difficulty", it) } }
        // Only layer 1 depends on difficulty, and a missing or unknown difficulty gives 0 there.
        assertEquals(listOf(white, 0x8C3CB4, white), colors.layers(clue("hard"), 3))
        assertEquals(listOf(0, 0), listOf(colors.getColor(clue(null), 1), colors.getColor(clue("impossible"), 1)))
    }

    @Test
    fun `fish kits scale level, experience, burning and healing with their tier`() {
        val shrimps = ItemLibrary.Fish.shrimps
        // With prefixItem false the registry name has no item_ prefix, as raw_testfish shows
        // against item_raw_shrimps. The biome group is empty.
        val tier3 = FishItemKit("testfish", 3.0, ItemLibrary.small_fishing_net, FishingBiomeGroup(setOf()), prefixItem = false)
        // Tier 3 gives level 10, 30.0 experience and noBurn 47, against 0, 10.0 and 35 for
        // shrimps.
        assertEquals(listOf(listOf(0, 10.0, 35), listOf(10, 30.0, 47)), listOf(shrimps, tier3).map { listOf(it.level, it.experience, it.noBurn) })
        assertEquals(listOf(30f, 50f), listOf(healAmounts[shrimps.cooked], healAmounts[tier3.cooked]))
        assertEquals(listOf("rsmc:item_raw_shrimps", "rsmc:raw_testfish"), listOf(shrimps.raw, tier3.raw).map { it.registryName.toString() })
        assertEquals(Colors.cookedFood, itemColors.getValue(tier3.cooked).getColor(ItemStack(tier3.cooked), 0))
    }

    @Test
    fun `tracked skill overlay shows grouped experience, percent and suffixed remainder`() {
        val skill = Skill(Skills.PRAYER).apply { totalExperience = Skill.expForLevel(50) + 1234.56 }
        val texts = mutableListOf<String>()
        // Records each string measured through m_92895_, in call order.
        val font = object : Font() {
            override fun m_92895_(text: String): Int = super.m_92895_(text).also { texts += text }
        }
        TrackedSkillOverlay(skill).render(TestHost.player(), PoseStack(), font, 0)
        assertEquals(listOf("1,234.6 xp", "11.6% to level 51", "9.38k xp left"), texts.take(3))

        texts.clear()
        skill.totalExperience = Skill.expForLevel(10) + 100
        TrackedSkillOverlay(skill).render(TestHost.player(), PoseStack(), font, 0)
        // At level 10 plus 100, the gap to level 11 is 100 + 104 = 204, so 100/204 shows as 49%.
        // Whole experience shows no decimal, while the remainder keeps one.
        assertEquals(listOf("100 xp", "49% to level 11", "104.0 xp left"), texts.take(3))
    }
}
