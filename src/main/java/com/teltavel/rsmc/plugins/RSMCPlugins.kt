/*
 * Wires the mod's plugin system into one PluginManager: the data managers, the builtin script
 * classes keyed by script name, the builtin plugins and a JSR object provider. Building the
 * manager runs each builtin plugin's setup at once, and the manager reorders the data managers so
 * each follows the ones it depends on. Nothing loads until pluginManager.load() is called. Only
 * classes listed in builtins get a builtin name, so a new builtin script class has to be added to
 * that list. The objectProviders lambda receives the manager itself, so the JSR provider can reach
 * it.
 */
package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.MobDropTables
import com.teltavel.rsmc.event.external.EventHandlers
import com.teltavel.rsmc.event.external.scripts.*
import com.teltavel.rsmc.item.PlaceRequirements
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.plugin.sets.ItemSets
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.api.script.builtin.ScriptFromClass
import com.teltavel.rsmc.plugins.api.script.builtin.ScriptFromConstructors
import com.teltavel.rsmc.plugins.api.script.jsr.JSRObjectProvider
import com.teltavel.rsmc.plugins.builtin.mobs.BuiltinDropTables
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider.*
import com.teltavel.rsmc.plugins.builtin.spells.BuiltinSpells
import com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts.*
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipes
import com.teltavel.rsmc.recipe.artisan.scripts.*
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.recipe.smithing.AnvilRecipes
import com.teltavel.rsmc.recipe.smithing.SmeltingRecipes
import com.teltavel.rsmc.recipe.smithing.scripts.*
import com.teltavel.rsmc.scripts.getScriptType
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.ToolRequirements
import com.teltavel.rsmc.skill.combat.equipment.special.scripts.misc.*
import com.teltavel.rsmc.skill.construction.Constructions
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.herblore.data.Herbs
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import com.teltavel.rsmc.skill.herblore.data.Liquids
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

/**
 * The mod's plugins. The data managers (in load order) and the builtin script providers are joined
 * into the manager here; `pluginManager.load()` loads them.
 */
object RSMCPlugins {
    /**
     * The list order also breaks ties: the manager's dependency sort visits managers in this
     * order, so a manager with no declared dependency still loads after those listed before it.
     */
    val pluginManager = PluginManager(
        // Recipes come after the smithing progress values that their scripts read when built, and before
        // ItemValues, whose builtins map the recipes' item values.
        dataManagers = listOf(
            ItemVariants, ItemSets, EquipmentDetails, PlaceRequirements, BreakRequirements, ToolRequirements, Herbs, Liquids,
            Ingredients, Constructions, SmeltingRecipes, AnvilRecipes, ArtisanRecipes, CombinationRecipes, ItemValues, Guides,
            MagicSpells, DropTables, EventHandlers,
            MobDropTables,
        ),
        builtinProviders = builtins(
            ArtisanItemSetAssemble::class, ArtisanItemSetDismantle::class, ArtisanScrapProcessing::class, ArtisanShaped::class,
            ArtisanShapeless::class, ArtisanSkillCapeTrim::class, AnvilRepair::class, AnvilTrimming::class, AnvilUntrimming::class,
            SmeltingPotion::class, SmithingScrapProcessing::class, SmithingShaped::class, SmithingShapeless::class,
            FertileSoil::class, HealGroup::class, HealOther::class, Humidify::class, DamageBoost::class, EnergyDrain::class,
            ResetCooldown::class, DifficultyModifier::class, ExperienceModifier::class, DropNote::class, DropTalisman::class,
        ),
        builtinPlugins = listOf(BuiltinDropTables(), BuiltinSpells()),
        objectProviders = { listOf(JSRObjectProvider(it)) },
    )

    /**
     * Names each class "builtin/<script type>/<class name>"; it is built by its nested Provider if it
     * has one, else from its constructors.
     */
    @Suppress("UNCHECKED_CAST")
    private fun builtins(vararg classes: KClass<out BaseScript>) = classes.associate { type ->
        val provider = type.nestedClasses.firstOrNull { it.isSubclassOf(BuiltinProvider::class) } as KClass<out BuiltinProvider<out BaseScript>>?
        "builtin/${getScriptType(type)}/${type.simpleName}" to (provider?.let(::ScriptFromClass) ?: ScriptFromConstructors(type))
    }
}
