/*
 * Builds one charm recipe for every pairing of gem kit and crafting kit when the object
 * initializes, and adds a magic skill guide entry for each. It later returns the first recipe that
 * both admits the player and fits the given inputs. The recipes list is filled only by the init
 * block, so getCraftingResult sees the full set once the object is first used.
 */
package com.teltavel.rsmc.recipe.charming

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.CraftingItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills.MAGIC
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size
import kotlin.math.pow
import kotlin.math.sqrt

object CharmRecipes {
    private val recipes = mutableListOf<CharmRecipe>()

    init {
        for (gem in ItemLibrary.Gem) {
            for (crafting in ItemLibrary.Crafting) {
                // Level is the length of the (gem level, metal level) vector
                val level = sqrt(crafting.level.toDouble().pow(2) + gem.level.toDouble().pow(2)).toInt()
                // Experience is a plain sum of the two kits' values, not scaled like the level.
                val exp = crafting.experience + gem.experience

                addRecipe(level, exp, crafting, gem)
            }
        }
    }

    private fun addRecipe(level: Int, exp: Double, craftingKit: CraftingItemKit, gemKit: GemItemKit) {
        val requirements = SkillRequirements()
            .require(MAGIC, level, exp)

        // Each recipe needs 4 of the gem's own rune and 8 cosmic runes. CharmRecipe treats these
        // counts as minimums to match and as the exact amounts deducted.
        val primaryRune = stack(gemKit.rune(), 4)
        val secondaryRune = stack(ItemLibrary.Rune.cosmic.rune, 8)

        val recipe = CharmRecipe(
            requirements,
            gemKit,
            craftingKit,
            primaryRune,
            secondaryRune
        )

        recipes.add(recipe)

        val metalName = craftingKit.getDisplayName("metal")
        val gemName = gemKit.getDisplayName("gem")
        // The ring item for this metal and gem pairing serves only as the guide entry's icon.
        val ring = ItemLibrary.item_ring.get().getItem(craftingKit, gemKit)

        MAGIC.skillGuide.addGuide(RecipeGuide.single(
            listOf(secondaryRune, primaryRune), Size(2, 1),
            listOf(TranslatableComponent("guide.magic.charms.description", metalName, gemName)),
            TitledIcon(ring, TranslatableComponent("guide.magic.charms.title", metalName, gemName)),
            level,
            TranslatableComponent("guide.magic.charms.notification", metalName, gemName)
        ), "guide.magic.charms.category")
    }

    fun getCraftingResult(
        player: Player,
        rune1: ItemStack,
        rune2: ItemStack,
        jewelry: ItemStack,
        charm: Charm
    ): CraftingResult? {
        // Recipes that fail either access check are dropped before matching. Among the rest, list
        // order (gem in the outer loop, crafting in the inner) decides which match wins, and null
        // means no recipe fit.
        return recipes
            .filter { it.requirements.canAccess(player) && it.canAccess(player) }
            .firstNotNullOfOrNull { recipe ->
                recipe.getResult(rune1, rune2, jewelry, charm)?.let { CraftingResult(recipe.requirements, it) }
            }
    }
}
