/*
 * Checks skill guides and their presentation. It covers category and level ordering in SkillGuide,
 * the tooltips and notifications of recipe, herb, ingredient, construction and armour guides, and
 * the client side: the guide key, ingredient tooltips and that every text key has a translation.
 * Tooltip lines are read by reflection on the private "elements" and "text" fields of Tooltip and
 * TooltipTextComponent, so renaming those fields breaks the lines helper. Tests load the plugins
 * they need through TestHost.load, with extra JSON where required; loading again without that JSON
 * shows what a reload removes.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.TestHost.key
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.skill.*
import com.teltavel.rsmc.skill.construction.Constructions
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.herblore.data.*
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.*
import net.minecraft.world.item.*
import net.minecraftforge.client.ClientRegistry
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.ItemTooltipEvent
import net.minecraftforge.registries.ForgeRegistries
import org.jline.terminal.Size
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class GuideRulesTest {
    init {
        TestHost.registries()
    }

    /** The tooltip's lines as text; an item grid shows as "grid". */
    private fun lines(tooltip: Tooltip): List<String> =
        (Tooltip::class.java.getDeclaredField("elements").apply { isAccessible = true }.get(tooltip) as List<*>).map {
            // Every element that is not a TooltipTextComponent becomes "grid", so any other
            // element type would also show up as "grid".
            if (it is TooltipTextComponent) (TooltipTextComponent::class.java.getDeclaredField("text").apply { isAccessible = true }.get(it) as Component).string
            else "grid"
        }

    /**
     * A guide with an empty item and its level as the title text, enough for ordering tests.
     */
    private fun guide(level: Int) = TitledItemGuide(level, ItemStack.EMPTY, TextComponent("$level"))

    private fun tr(key: String, vararg args: Any) = TranslatableComponent(key, *args).string

    private fun name(item: Item) = ItemStack(item).hoverName.string

    @Test
    fun `categories follow general, then their lowest positive level, then name, and guides sort by level`() {
        val guides = SkillGuide()
        listOf(5, 1, 3).forEach { guides.addGuide(guide(it), "b") }
        listOf(0, 7).forEach { guides.addGuide(guide(it), "a") }
        guides.addGuide(guide(1), "d")
        val zero = guide(0)
        guides.addGuide(zero, "c")
        assertEquals(listOf(SkillGuide.GENERAL, "c", "b", "d", "a"), guides.getCategories())
        assertEquals(listOf(1, 3, 5), guides.getGuides("b").map { it.level })
        // Removing the only guide of "c" removes the category as well.
        guides.removeGuide(zero, "c")
        assertEquals(listOf(SkillGuide.GENERAL, "b", "d", "a"), guides.getCategories())
    }

    @Test
    fun `recipe guides list the description, the grid, then each distinct non-empty slot`() {
        val chisel = ItemStack(ItemLibrary.item_chisel.get())
        val vial = ItemStack(ItemLibrary.item_empty_vial.get())
        val coin = ItemStack(ItemLibrary.item_gold_coin.get())
        val inputs = listOf(listOf(chisel), listOf(ItemStack.EMPTY), listOf(chisel), listOf(vial, coin))
        val guide = RecipeGuide(inputs, Size(2, 2), listOf(TextComponent("Mix it")), TitledIcon(vial), 4)
        // The duplicate chisel slot and the empty slot add no lines. A slot with alternatives
        // lists them joined by " / ", and the notification names the icon's item, the vial.
        assertEquals(listOf("Mix it", "grid", chisel.hoverName.string, "${vial.hoverName.string} / ${coin.hoverName.string}"), lines(guide.tooltip))
        assertEquals(tr("guide.recipe.notification", vial.hoverName), guide.notification!!.string)
        val single = RecipeGuide.single(listOf(chisel, vial), Size(2, 1), listOf(), TitledIcon(coin), 1, null)
        // With an empty description list there is no description line, so the grid comes first.
        assertEquals(listOf("grid", chisel.hoverName.string, vial.hoverName.string), lines(single.tooltip))
    }

    @Test
    fun `herbs and liquids add a guide per required skill with the potency lines`() {
        val herb = ItemLibrary.Herb.guam.harvest
        val liquid = ItemLibrary.item_liquid_water.get()
        // Herb data is added to HerbloreData before loading, and the Guides plugin then builds one
        // guide in each required skill at that skill's level: herblore 3 and farming 7.
        HerbloreData.addHerb(herb, PotionMixin(SkillRequirements().require(Skills.HERBLORE, 3).require(Skills.FARMING, 7), 2, 0.5, 0))
        HerbloreData.addLiquid(liquid, PotionMixin(SkillRequirements(), 1, 1.0, 0))
        TestHost.load(listOf(Herbs, Liquids, Guides))
        assertEquals(2, Herbs[herb]!!.staticPotency)
        val herbGuides = listOf(Skills.HERBLORE, Skills.FARMING).map { it.skillGuide.getGuides("guide.herblore.herbs.category") }
        assertEquals(listOf(listOf(3), listOf(7)), herbGuides.map { list -> list.map { it.level } })
        val expected = listOf(tr("guide.herblore.herbs.description"), tr("guide.herblore.potency.static", 2), tr("guide.herblore.potency.dynamic", 0.5))
        assertEquals(expected, lines(herbGuides[0][0].tooltip))
        assertEquals(tr("guide.herblore.mixins.notification", ItemStack(herb).hoverName), herbGuides[1][0].notification!!.string)
        // The liquid has no requirements, so it adds no guide.
        assertEquals(listOf<Guide>(), Skills.HERBLORE.skillGuide.getGuides("guide.herblore.liquids.category"))
    }

    @Test
    fun `ingredients add their guide while loaded and take it away on reload`() {
        val herb = ItemLibrary.Herb.guam.harvest
        val category = "guide.herblore.ingredients.category"
        TestHost.load(listOf(Ingredients), mapOf("test/ingredients.json" to """{
            "rsmc:item_grimy_guam": {"effect": "regen", "color": "#00FF00", "requirements": [{"skill": "herblore", "level": 12, "exp": 5.0}]},
            "rsmc:item_seed_guam": {"color": "#00FF00"}
        }"""))
        // The seed entry has no effect and is not loaded, while the grimy guam entry gives a
        // single herblore guide at its level 12.
        assertNull(Ingredients[ItemLibrary.Herb.guam.seed])
        val guide = Skills.HERBLORE.skillGuide.getGuides(category).single()
        assertEquals(12, guide.level)
        assertEquals(tr("guide.herblore.ingredients.notification", ItemStack(herb).hoverName), guide.notification!!.string)
        assertEquals(listOf(tr("guide.herblore.ingredients.description", "regen")), lines(guide.tooltip))
        // Loading again without the JSON drops the ingredient, and its guide disappears with it.
        TestHost.load(listOf(Ingredients))
        assertEquals(listOf<Guide>(), Skills.HERBLORE.skillGuide.getGuides(category))
    }

    @Test
    fun `constructions guide at their construction level and count nails rounding up`() {
        TestHost.load(listOf(Constructions), mapOf("test/construction.json" to """{
            "rsmc:block_bank_deposit": {"skills": {"attack": {"level": 3}, "construction": {"level": 20}}, "nailPower": 10},
            "rsmc:block_poh_teleporter": {"skills": {"attack": {"level": 3}}, "category": "guide.construction.category.teleports"}
        }"""))
        val deposit = Constructions[ItemLibrary.block_bank_deposit.get().asItem()]!!
        val guide = Skills.CONSTRUCTION.skillGuide.getGuides("guide.construction.category.misc").single()
        // The guide uses the construction level 20 and ignores the attack requirement. The
        // teleporter has no construction entry, so its guide sits at level 0 in the category the
        // JSON names.
        assertEquals(20, guide.level)
        assertEquals(listOf(tr("guide.construction.description", name(ItemLibrary.block_bank_deposit.get().asItem())), tr("guide.construction.nail_value", 10)), lines(guide.tooltip))
        assertEquals(0, Skills.CONSTRUCTION.skillGuide.getGuides("guide.construction.category.teleports").single().level)
        // With nailPower 10, adamant nails count 3 and steel nails 5, and a non-nail item gives
        // null; the teleporter has no nail power and gives 0 even for the chisel.
        assertEquals(listOf(3, 5, null), listOf("adamant", "steel").map { deposit.getNailCount(com.teltavel.rsmc.plugins.getItem("rsmc:item_nails_$it")!!) } + deposit.getNailCount(ItemLibrary.item_chisel.get()))
        assertEquals(0, Constructions[ItemLibrary.block_poh_teleporter.get().asItem()]!!.getNailCount(ItemLibrary.item_chisel.get()))
    }

    @Test
    fun `god wars armour gets a defence guide per piece`() {
        TestHost.load(listOf(EquipmentDetails, Guides))
        val kit = ItemLibrary.GodWars.bandos
        val guides = Skills.DEFENCE.skillGuide.getGuides("guide.category.barrows").map { it as TitledItemGuide }
        // Each of the five bandos pieces adds a level 70 defence guide with its own notification;
        // the head's guide describes only the head.
        assertEquals(List(5) { 70 }, guides.map { it.level })
        assertEquals(kit.getArmorItems().map { tr("guide.armor.notification", ItemStack(it).hoverName) }.sorted(), guides.map { it.notification!!.string }.sorted())
        assertEquals(listOf(tr("guide.armor.description", ItemStack(kit.getHead()).hoverName)), lines(guides.first { it.notification!!.string == tr("guide.armor.notification", ItemStack(kit.getHead()).hoverName) }.tooltip))
    }

    @Test
    fun `the guide key opens the Magic guide, then the next skill's, ingredient tooltips tell their effect, and every item, block, key and recipe guide has text`() {
        // The first player from withPlugins is used. Clearing the current screen lets the first
        // key press open a fresh guide screen, and the second press moves from Magic to
        // Construction.
        val player = TestHost.withPlugins(mapOf("i/ingredients.json" to """{"rsmc:item_grimy_guam": {"effect": "regen"}}"""))[0]
        Minecraft.m_91087_().f_91080_ = null
        val skills = List(2) { player.key("key.rsmc.skill_guide"); (Minecraft.m_91087_().f_91080_ as ScreenSkillGuide).skill.skillBase }
        assertEquals(listOf(Skills.MAGIC, Skills.CONSTRUCTION), skills)
        val lines = mutableListOf<Component>()
        MinecraftForge.EVENT_BUS.post(ItemTooltipEvent(ItemStack(ItemLibrary.Herb.guam.harvest), player, lines))
        assertEquals(listOf("Potion effect: regen"), lines.map { it.string })
        // Gathers the keys of every registered item and block whose key contains "rsmc.item_" or
        // "rsmc.block_", every key mapping's name, and the shaped and shapeless guide key of each
        // recipe type; any key whose translation is the key itself is reported, and none should
        // be.
        val keys = ForgeRegistries.ITEMS.values.map { it.m_5524_() } + ForgeRegistries.BLOCKS.values.map { it.m_7705_() }
        val recipes = com.teltavel.rsmc.recipe.RecipeType.values().flatMap { listOf("guide.recipe.${it.key}.shaped", "guide.recipe.${it.key}.shapeless") }
        assertEquals(listOf<String>(), (keys.filter { "rsmc.item_" in it || "rsmc.block_" in it } + ClientRegistry.KEYS.map { it.m_90860_() } + recipes).filter { tr(it) == it })
    }
}
