/*
 * Checks whether two rune stacks and a piece of jewelry fit one charm recipe and, if they do,
 * builds a charmed copy of that jewelry. Every failed check returns null. The input stacks are
 * reduced only later, when the result's onComplete runs.
 */
package com.teltavel.rsmc.recipe.charming

import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.setCharm
import com.teltavel.rsmc.library.kit.CraftingItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class CharmRecipe (
    val requirements: SkillRequirements,
    private val gemKit: GemItemKit,
    private val craftingKit: CraftingItemKit,
    internal val primaryRune: ItemStack,
    internal val secondaryRune: ItemStack,
) {
    fun canAccess(player: Player): Boolean = true

    fun getResult(rune1: ItemStack, rune2: ItemStack, jewelry: ItemStack, charm: Charm): RecipeResult? {
        if (!matches(rune1, primaryRune)) return null
        if (!matches(rune2, secondaryRune)) return null
        // Jewelry whose kits can't be read returns null. The kits are compared by identity (!==),
        // so an equal but distinct kit object does not match.
        val (metalKit, gemKit) = ItemJewelry.getKits(jewelry) ?: return null
        if (metalKit !== craftingKit) return null
        if (gemKit !== this.gemKit) return null

        // The copy leaves the input untouched until onComplete runs. Count is forced to 1, so a
        // stack of three rings still yields one charmed ring.
        val out = jewelry.copy()
        out.count = 1
        out.setCharm(charm)

        // onComplete lowers the very stacks passed to getResult; for example, rune stacks of 6 and
        // 10 against required counts of 4 and 8 are left at 2 and 2.
        return RecipeResult(listOf(out), 200, onComplete = {
            // Consume one piece of jewelry and the required runes
            jewelry.count -= 1
            rune1.count -= primaryRune.count
            rune2.count -= secondaryRune.count
            1
        })
    }

    /**
     * Larger stacks pass, but onComplete only takes the expected count away.
     */
    private fun matches(input: ItemStack, expected: ItemStack): Boolean {
        return input.item == expected.item && input.count >= expected.count
    }
}
