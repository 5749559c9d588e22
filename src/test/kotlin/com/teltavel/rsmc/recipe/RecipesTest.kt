/*
 * Checks the builtin recipe scripts for artisan, smithing, anvil, charm and combination recipes,
 * along with JS recipe scripts and the workbench block. Each test instance loads folder r and
 * takes its player, and two Kotlin combination recipes are registered once in the companion. Grids
 * are 10-slot containers whose first nine slots form three rows of three, with slot 9 holding the
 * auxiliary item. show() turns a result into output strings paired with its progress.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.TestHost.items
import com.teltavel.rsmc.TestHost.slot
import com.teltavel.rsmc.TestHost.ticks
import com.teltavel.rsmc.TestHost.use
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.DecorationLayer
import com.teltavel.rsmc.item.hasDecoration
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipes
import com.teltavel.rsmc.recipe.charming.CharmRecipes
import com.teltavel.rsmc.recipe.combine.CombinationRecipe
import com.teltavel.rsmc.recipe.combine.CombinationRecipeScript
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.recipe.smithing.scripts.AnvilRepair
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.ClickAction
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class RecipesTest {
    companion object {
        /**
         * Runs once when the class is initialised, before any instance's player property loads the
         * plugins, so this registration comes before every plugin load in this class.
         */
        init {
            // Kotlin combination scripts, one answering only wrapped arguments and, after it, one only raw stacks.
            CombinationRecipes.builtin { _ ->
                this["wrapped"] = CombinationRecipe(SkillRequirements(), object : CombinationRecipeScript {
                    // Answers only a chisel, with progress 1, so a result shows which script
                    // answered.
                    override fun getResult(active: ItemWrapper, passive: ItemWrapper, player: EntityWrapper) = RecipeResult(listOf(), 1).takeIf { active.stack.item == ItemLibrary.item_chisel.get() }
                })
                this["raw"] = CombinationRecipe(SkillRequirements(), object : CombinationRecipeScript {
                    override fun getResult(active: ItemStack, passive: ItemStack, player: Player) = RecipeResult(listOf(), 2).takeIf { active.item == ItemLibrary.item_chisel.get() }
                })
            }
        }

        /**
         * more is spliced after mainScript inside the same object, so it must start with a comma.
         */
        private fun recipe(script: String, properties: String, more: String = "") = """{"mainScript": {"name": "builtin/recipe/$script", "properties": $properties}$more}"""
    }

    /**
     * Folder r loads its progress values together with the recipes that read them. JUnit builds a
     * new instance for each test by default, so this load runs again for every test.
     */
    private val player: ServerPlayer = TestHost.withPlugins(mapOf(
        "r/artisanRecipes.json" to """{
            "shaped": ${recipe("ArtisanShaped", """{"items": {"a": {"item": "rsmc:item_chisel"}, "b": {"item": "rsmc:item_empty_vial"}}, "rows": ["ab", " b"], "output": [{"item": "rsmc:item_gold_coin", "count": 3}], "progress": 9, "category": "cat.recipes"}""", """, "skills": {"magic": {"level": 12}}""")},
            "aux": ${recipe("ArtisanShaped", """{"items": {"a": {"item": "rsmc:item_rune_essence"}}, "rows": ["a"], "output": [{"item": "rsmc:item_gold_coin"}], "auxiliaryItem": "rsmc:item_chisel"}""")},
            "shapeless": ${recipe("ArtisanShapeless", """{"inputs": [{"item": "rsmc:item_rune_essence"}, {"item": "rsmc:item_rune_essence"}, {"item": "rsmc:item_empty_vial"}], "outputs": [{"item": "rsmc:item_gold_coin"}]}""")},
            "scrap": ${recipe("ArtisanScrapProcessing", """{"scrapItem": "rsmc:item_rune_essence", "resourceItem": "rsmc:item_bar_steel"}""")},
            "assemble": ${recipe("ArtisanItemSetAssemble", "{}")},
            "dismantle": ${recipe("ArtisanItemSetDismantle", "{}")},
            "cape": ${recipe("ArtisanSkillCapeTrim", """{"untrimmed": {"item": "rsmc:item_bones_common"}, "trimmed": {"item": "rsmc:item_gold_coin"}}""")},
            "smelt": ${recipe("SmithingShapeless", """{"inputs": [{"item": "rsmc:item_rune_essence", "count": 2}, {"item": "rsmc:item_chisel"}], "outputs": [{"item": "rsmc:item_gold_coin"}], "type": "SMELTER"}""")},
            "forge": ${recipe("SmithingShaped", """{"items": {"s": {"item": "rsmc:item_bar_steel"}}, "rows": ["s", "s"], "outputs": [{"item": "rsmc:item_helmet_steel"}], "type": "ANVIL"}""")},
            "smithscrap": ${recipe("SmithingScrapProcessing", """{"scrapItem": "rsmc:item_bones_common", "resourceItem": "rsmc:item_bar_steel", "recipeType": "ANVIL", "type": "ANVIL"}""")},
            "trim": ${recipe("AnvilTrimming", """{"trimItem": "rsmc:item_gold_coin", "trimColor": "#FFD700"}""")},
            "trimsteel": ${recipe("AnvilTrimming", """{"trimItem": "rsmc:item_bar_steel", "trimColor": "#FFD700"}""")},
            "untrim": ${recipe("AnvilUntrimming", "{}")},
            "js": {"mainScript": {"name": "r/recipe"}},
            "repair": ${recipe("AnvilRepair", """{"toRepair": "rsmc:item_helmet_steel", "resource": "rsmc:item_bar_steel"}""", """, "skills": {"smithing": {"exp": 12.5}}""")}
        }""",
        "r/itemSets.json" to """{"tools": {"items": ["rsmc:item_chisel", "rsmc:item_empty_vial"]}}""",
        "r/smeltingProgress.json" to """{"rsmc:item_rune_essence": {"progress": 25}}""",
        "r/anvilProgress.json" to """{"rsmc:item_bar_steel": {"progress": 30}}""",
        "r/recipe.js" to """function getResult(args) {
            return args.items.size() == 1 ? JSON.stringify({output: [{item: "rsmc:item_gold_coin", count: 2}]}) : "{broken"
        }""",
        "r/combine.js" to """function getResult(args) {
            return args.active.stack.getCount() == 2 ? JSON.stringify({output: [{item: "rsmc:item_gold_coin", count: 5}], progress: 3}) : null
        }""",
        "r/deny.js" to "function canAccess(args) { return false }",
        "r/combinationRecipes.json" to """{
            "js": {"mainScript": {"name": "r/combine"}, "skills": {"magic": {"level": 5}}},
            "denied": {"mainScript": {"name": "r/combine"}, "scripts": [{"name": "r/deny"}]}
        }""",
    ))[0]

    private val chisel = ItemLibrary.item_chisel.get()
    private val vial = ItemLibrary.item_empty_vial.get()
    private val essence = ItemLibrary.item_rune_essence.get()
    private val bar = ItemLibrary.Metal.steel.bar
    private val helmet = ItemLibrary.Metal.steel.helmet

    /**
     * Item arguments become single-item stacks, while ItemStack arguments go in as given, so a
     * test can watch the very stacks a result consumes.
     */
    private fun grid(vararg slots: Pair<Int, Any>) = SimpleContainer(10).apply {
        slots.forEach { (slot, item) -> m_6836_(slot, item as? ItemStack ?: ItemStack(item as Item)) }
    }

    private fun result(name: String, vararg slots: Pair<Int, Any>) = ArtisanRecipes[name]!!.getResult(player, grid(*slots))

    /**
     * Null stays null, so a failed match compares as plain null.
     */
    private fun RecipeResult?.show() = this?.let { it.output.map(ItemStack::toString) to it.progressRequired }

    private fun level(skill: SkillBase, level: Int) {
        player.rsmc.skills[skill].totalExperience = Skill.expForLevel(level)
    }

    @Test
    fun `shaped recipes match at any offset and mirrored, damaged items by item alone, and with their auxiliary item`() {
        // The rows ab and " b" sit at slots 4, 5 and 8, one column and one row in from the corner,
        // and give 3 gold coins at progress 9.
        assertEquals(listOf("3 rsmc:item_gold_coin") to 9, result("shaped", 4 to chisel, 5 to vial, 8 to vial).show())
        // A recipe with a category shows a guide at each required level while it is loaded; it is made from that level.
        assertEquals(listOf(12), Skills.MAGIC.skillGuide.getGuides("cat.recipes").map { it.level })
        // Level 11 is refused and level 12, the required level, is accepted.
        assertEquals(listOf(false, true), listOf(11, 12).map { level(Skills.MAGIC, it); ArtisanRecipes["shaped"]!!.canAccess(player) })
        // A vial at 0, the chisel at 1 and a vial at 3 form the mirrored shape.
        assertNotNull(result("shaped", 1 to chisel, 0 to vial, 3 to vial))
        // The chisel and vial on top with a vial below-left match neither the shape nor its
        // mirror.
        assertNull(result("shaped", 0 to chisel, 1 to vial, 3 to vial))
        // One extra item anywhere in the grid breaks the match.
        assertNull(result("shaped", 4 to chisel, 5 to vial, 8 to vial, 2 to chisel))
        // aux needs the chisel in slot 9 as well as its essence.
        assertEquals(listOf(null, "1 rsmc:item_gold_coin"), listOf(grid(4 to essence), grid(4 to essence, 9 to chisel)).map { ArtisanRecipes["aux"]!!.getResult(player, it)?.output?.single()?.toString() })

        val tool = Item(Item.Properties().m_41503_(50))
        val damaged = ItemStack(tool).apply { m_41721_(3) }
        val tagged = ItemStack(tool).apply { m_41784_().m_128359_("owner", "someone") }
        // The damaged stack still matches a fresh stack of the same item, but the stack with an
        // extra tag does not, for both shaped and shapeless matching.
        assertEquals(listOf(true, false), listOf(damaged, tagged).map { matchesShaped(listOf(ItemStack(tool)), grid(8 to it), 1, 1) })
        assertEquals(listOf(true, false), listOf(damaged, tagged).map { matchesShapeless(listOf(ItemStack(tool)), grid(8 to it)) })
    }

    @Test
    fun `shapeless recipes take their inputs in any slots, one stack for each`() {
        assertNotNull(result("shapeless", 7 to vial, 2 to essence, 0 to essence))
        // Two essence in one stack count as one input, not two.
        assertNull(result("shapeless", 7 to vial, 2 to ItemStack(essence, 2)))
        // A wrong item in place of the second essence fails.
        assertNull(result("shapeless", 7 to vial, 2 to essence, 0 to vial))
    }

    @Test
    fun `artisan scripts turn scrap into resources, assemble and dismantle item sets, and trim capes for masters`() {
        val scrap = List(4) { ItemStack(essence, if (it < 3) 64 else 58) }
        val container = grid(*scrap.mapIndexed { i, stack -> Pair<Int, Any>(i, stack) }.toTypedArray())
        val scrapResult = ArtisanRecipes["scrap"]!!.getResult(player, container)!!
        // The four stacks hold 64 + 64 + 64 + 58 = 250 essence, which gives 2 bars and 50 essence
        // back at progress 40.
        assertEquals(listOf("2 rsmc:item_bar_steel", "50 rsmc:item_rune_essence") to 40, scrapResult.show())
        // onComplete returns 2 and leaves all four source stacks empty.
        assertEquals(2 to listOf(0, 0, 0, 0), scrapResult.onComplete() to scrap.map { it.count })
        // 99 essence give nothing, and 128 essence with a stray chisel give nothing either.
        assertEquals(listOf(null, null), listOf(result("scrap", 0 to ItemStack(essence, 99)), result("scrap", 0 to ItemStack(essence, 64), 1 to ItemStack(essence, 64), 9 to chisel)))

        val set = result("assemble", 3 to vial, 5 to chisel)!!.output.single()
        // Dismantling the assembled set gives back its two items at progress 80.
        assertEquals(listOf("1 rsmc:item_chisel", "1 rsmc:item_empty_vial") to 80, result("dismantle", 0 to set).show())
        // A second chisel makes the assembly fail.
        assertNull(result("assemble", 3 to vial, 5 to chisel, 6 to chisel))

        level(Skills.ATTACK, 100)
        // Attack at 100 alone is not enough for the trim; with defence at 100 as well, it succeeds
        // at progress 200.
        assertNull(result("cape", 0 to ItemLibrary.common_bones.get()))
        level(Skills.DEFENCE, 100)
        assertEquals(listOf("1 rsmc:item_gold_coin") to 200, result("cape", 0 to ItemLibrary.common_bones.get()).show())
    }

    @Test
    fun `smithing scripts take their progress from the station's values per input item, which load before the recipes`() {
        // Progress 51 is 2 × 25 for the essence input of count 2, plus 1 for the chisel, which has
        // no smelting value.
        assertEquals(listOf("1 rsmc:item_gold_coin") to 51, result("smelt", 0 to essence, 1 to chisel).show())
        // Two bars at 30 each give 60.
        assertEquals(listOf("1 rsmc:item_helmet_steel") to 60, result("forge", 2 to bar, 5 to bar).show())
        // Slots 2 and 4 do not form the vertical pair that the shape needs.
        assertNull(result("forge", 2 to bar, 4 to bar))
        // 100 bones give one bar at progress 15.
        assertEquals(listOf("1 rsmc:item_bar_steel") to 15, result("smithscrap", 0 to ItemStack(ItemLibrary.common_bones.get(), 100)).show())
    }

    @Test
    fun `anvil scripts repair damaged items, trim with another material and take trims off`() {
        val tool = Item(Item.Properties().m_41503_(50))
        val damaged = ItemStack(tool).apply { m_41721_(10) }
        val bars = ItemStack(bar, 3)
        val repair = AnvilRepair(tool, bar, null, null, null).getResult(player, grid(0 to damaged, 4 to bars))!!
        // The tool comes back fully repaired at progress 31.
        assertEquals(listOf(0) to 31, repair.output.map { it.damageValue() } to repair.progressRequired)
        repair.onComplete()
        // onComplete uses up the damaged stack and one of the three bars.
        assertEquals(0 to 2, damaged.count to bars.count)
        // An undamaged tool has nothing to repair.
        assertNull(AnvilRepair(tool, bar, null, null, null).getResult(player, grid(0 to ItemStack(tool), 4 to bar)))

        val trimmed = result("trim", 0 to helmet, 1 to ItemLibrary.coin.get())!!
        assertEquals(true to 2, trimmed.output.single().hasDecoration(DecorationLayer.TRIM) to trimmed.progressRequired)
        // Trimming a steel helmet with a steel bar gives nothing.
        assertNull(result("trimsteel", 0 to helmet, 1 to bar))
        val worn = trimmed.output.single()
        val untrimmed = result("untrim", 0 to worn, 1 to chisel)!!
        // The untrimmed output is a separate stack, so the worn input keeps its trim.
        assertEquals(listOf(false, true), listOf(untrimmed.output[0], worn).map { it.hasDecoration(DecorationLayer.TRIM) })
        // Untrimming returns the helmet and the trim's coin at progress 5.
        assertEquals(listOf("1 rsmc:item_helmet_steel", "1 rsmc:item_gold_coin") to 5, untrimmed.show())
    }

    @Test
    fun `charm recipes need the magic level and runes of the gem and metal, and take one piece and the runes`() {
        val gold = ItemLibrary.Crafting.gold
        val ring = ItemLibrary.item_ring.get().getItem(gold, ItemLibrary.Gem.sapphire).apply { count = 2 }
        val water = ItemStack(ItemLibrary.Rune.water.rune, 5)
        val cosmic = ItemStack(ItemLibrary.Rune.cosmic.rune, 9)
        fun craft(jewelry: ItemStack = ring, rune: ItemStack = water) = CharmRecipes.getCraftingResult(player, rune, cosmic, jewelry, Charms.binding)
        assertNull(craft())
        level(Skills.MAGIC, 8)
        // Three water runes are too few, even at level 8.
        assertNull(craft(rune = ItemStack(ItemLibrary.Rune.water.rune, 3)))
        // The emerald ring is refused at level 8.
        assertNull(craft(jewelry = ItemLibrary.item_ring.get().getItem(gold, ItemLibrary.Gem.emerald)))
        val result = craft()!!.recipeResult
        assertEquals(listOf(1 to "binding"), result.output.map { it.count to it.tag!!.m_128461_("charm") })
        result.onComplete()
        // From 2 rings, 5 water and 9 cosmic runes, completion leaves one of each, so one ring, 4
        // water and 8 cosmic runes are used.
        assertEquals(listOf(1, 1, 1), listOf(ring, water, cosmic).map { it.count })
    }

    @Test
    fun `combination recipes try raw stacks before wrapped arguments, and scripts answer within their requirements`() {
        fun combine(active: ItemStack) = CombinationRecipes.getCraftingResult(active, ItemStack(essence), player)?.recipeResult
        // Progress 2 shows that the raw script, though registered second, answered before the
        // wrapped one.
        assertEquals(2, combine(ItemStack(chisel))?.progressRequired)
        // Below magic level 5 the JS recipe gives nothing.
        assertNull(combine(ItemStack(vial, 2)))
        level(Skills.MAGIC, 5)
        assertEquals(listOf("5 rsmc:item_gold_coin") to 3, combine(ItemStack(vial, 2)).show())
        // combine.js answers only an active stack of two.
        assertNull(combine(ItemStack(vial, 1)))
        val bars = ItemStack(bar, 2) // a kit's item carried onto a stack in the inventory, as the host joins them
        assertTrue(bar.m_142207_(bars, Slot(player.m_150109_(), 3, 0, 0).apply { m_5852_(ItemStack(essence)) }, ClickAction.PRIMARY, player))
        // One of the two carried bars is used, and afterwards the player's items are only the five
        // coins.
        assertEquals(1 to listOf("5 rsmc:item_gold_coin"), bars.count to player.items)
    }

    @Test
    fun `a JS recipe script gives the result its JSON describes, with default progress and success, and nothing for malformed JSON`() {
        val result = ArtisanRecipes.getCraftingResult(player, grid(6 to vial))?.recipeResult
        // The vial alone is one item, so recipe.js returns two coins, with progress defaulting to
        // 1.
        assertEquals(listOf("2 rsmc:item_gold_coin") to 1, result.show())
        assertEquals(1.0, result?.successRate)
        // Two items make recipe.js return malformed JSON, which gives no result.
        assertNull(ArtisanRecipes.getCraftingResult(player, grid(6 to vial, 7 to essence)))
    }

    @Test
    fun `the workbench shows the first matching recipe, and when done gives its outputs and exp and uses inputs once`() {
        // A workbench state at the origin, which player.use then targets.
        player.f_19853_.m_7731_(BlockPos(0, 0, 0), ItemLibrary.block_workbench.get().m_49966_(), 3)
        player.use(BlockPos(0, 0, 0))
        fun slot(i: Int) = player.f_36096_!!.f_38839_[i].m_7993_()
        player.slot(0, ItemStack(helmet).apply { m_41721_(7) })
        player.slot(3, ItemStack(bar, 3))
        // With the damaged helmet and the bars in place, the repair recipe is the one shown in
        // slot 10.
        assertEquals("1 rsmc:item_helmet_steel", slot(10).toString())
        player.f_19853_.ticks(31)
        assertEquals(0 to 2, player.m_150109_().m_8020_(0).damageValue() to slot(3).count)
        // After 31 ticks the helmet is repaired, one bar is used, and the 12.5 exp from the
        // recipe's skills entry is granted once.
        assertEquals(12.5, player.rsmc.skills[Skills["smithing"]!!].totalExperience)
    }

    private fun ItemStack.damageValue() = m_41773_()
}
