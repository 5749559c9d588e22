/*
 * Wraps a main combination script with skill requirements and optional secondary scripts, as a
 * plugin object that can be defined, inherited from a parent and registered. One PluginGuide is
 * built for each requirement whose level the main script has a guide for, and these guides are
 * added and removed along with the recipe. Both result lookups and item value mapping are passed
 * straight to the main script, while access needs every secondary script to agree. Def builds a
 * recipe from plugin data and falls back to a parent's values for missing fields; toDef turns a
 * recipe back into such data.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.SecondaryRecipeScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.plugin.PluginGuide
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class CombinationRecipe(
    val requirements: SkillRequirements,
    val mainScript: CombinationRecipeScript,
    val scripts: List<SecondaryRecipeScript> = emptyList()
) : PluginObject {
    /**
     * Built once at construction, so the guide list follows the requirements given then. A
     * requirement whose level gets no guide from mainScript is skipped.
     */
    private val guides = requirements.mapNotNull { data ->
        mainScript.getGuide(data.level)?.let {
            PluginGuide(data.skillBase, it.first, it.second)
        }
    }

    override fun onAdded() {
        guides.forEach { it.onAdded() }
    }

    override fun onRemoved() {
        guides.forEach { it.onRemoved() }
    }

    /**
     * With no secondary scripts, all() over an empty list is true, so access is granted.
     */
    fun canAccess(player: EntityWrapper): Boolean = scripts.all { it.canAccess(player) }

    fun getResult(active: ItemStack, passive: ItemStack, player: Player): RecipeResult? {
        return mainScript.getResult(active, passive, player)
    }

    fun getResult(active: ItemWrapper, passive: ItemWrapper, player: EntityWrapper): RecipeResult? {
        return mainScript.getResult(active, passive, player)
    }

    fun mapItemValues() {
        mainScript.mapItemValues()
    }

    override fun toDef(): PluginDef<*>? {
        val skillsDef = requirements.toMapSkillDef()
        val scriptDef = mainScript.toDef()
        // An empty scripts list is written as null rather than as an empty list.
        val scriptsDef = if (scripts.isNotEmpty()) scripts.map { it.toDef() } else null

        return Def(skillsDef, scriptDef, scriptsDef)
    }

    class Def(
        val skills: Map<String, MapSkillDef>?,
        val mainScript: ScriptDef?,
        val scripts: List<ScriptDef>?
    ) : PluginDef<CombinationRecipe> {
        override fun process(name: String, parent: CombinationRecipe?, manager: PluginManager)  {
            // Without its own main script or a parent's, the Def registers nothing and returns.
            val mainScript = mainScript?.let { manager.resolve(it, CombinationRecipeScript::class) } ?:
                    parent?.mainScript ?: return
            // Requirements fall back to the parent's, then to an empty SkillRequirements.
            val requirements = skills?.resolve() ?: parent?.requirements ?: SkillRequirements()
            val scripts = scripts?.let { manager.resolve(it, SecondaryRecipeScript::class) } ?:
                    parent?.scripts ?: emptyList()

            // The new recipe is stored under name. For example, a Def that sets only skills and
            // has a parent reuses the parent's main and secondary scripts.
            CombinationRecipes.set(name, CombinationRecipe(requirements, mainScript, scripts))
        }
    }
}
