package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipes
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.plugin.PluginGuide
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

/**
 * Station recipe: a main script that gives the result, secondary scripts that may deny access, and
 * the skill requirements for crafting it.
 */
class RSMCRecipe(
    val requirements: SkillRequirements,
    val mainScript: RecipeScript,
    val scripts: List<SecondaryRecipeScript> = emptyList(),
) : PluginObject {
    /**
     * One guide per required skill whose level gets a guide from the main script.
     */
    private val guides = requirements.mapNotNull { data ->
        mainScript.getGuide(data.level)?.let { PluginGuide(data.skillBase, it.first, it.second) }
    }

    override fun onAdded() {
        guides.forEach { it.onAdded() }
    }

    override fun onRemoved() {
        guides.forEach { it.onRemoved() }
    }

    fun canAccess(player: Player): Boolean {
        val wrapped = player.getWrapped()
        return requirements.canAccess(player) && scripts.all { it.canAccess(wrapped) }
    }

    /**
     * Scripted recipes only answer the wrapped form, so it is tried when the plain form gives nothing.
     */
    fun getResult(player: Player, container: Container): RecipeResult? =
        mainScript.getResult(player, container)
            ?: mainScript.getResult(player.getWrapped(), container.getItems().map { ItemWrapper(it) })

    fun mapItemValues() {
        mainScript.mapItemValues()
    }

    override fun toDef(): PluginDef<*> =
        ArtisanDef(requirements.toMapSkillDef(), mainScript.toDef(), scripts.map { it.toDef() }.ifEmpty { null })

    /**
     * An artisan recipe. Fields left out are taken from the recipe it replaces; without a main script
     * nothing is registered.
     */
    class ArtisanDef(
        val skills: Map<String, MapSkillDef>?,
        val mainScript: ScriptDef?,
        val scripts: List<ScriptDef>?,
    ) : PluginDef<RSMCRecipe> {
        override fun process(name: String, parent: RSMCRecipe?, manager: PluginManager) {
            val mainScript = mainScript?.let { manager.resolve(it, RecipeScript::class) } ?: parent?.mainScript ?: return
            val requirements = skills?.resolve() ?: parent?.requirements ?: SkillRequirements()
            val scripts = scripts?.let { manager.resolve(it, SecondaryRecipeScript::class) } ?: parent?.scripts ?: emptyList()

            ArtisanRecipes[name] = RSMCRecipe(requirements, mainScript, scripts)
        }
    }
}
