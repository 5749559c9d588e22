/*
 * Checks how script names resolve to builtin providers, how properties and shared values reach
 * those providers, how startup scripts add definitions, and how failing JS scripts are treated.
 * resolve goes straight to the plugin manager with a ScriptDef, so most cases need no definition
 * file.
 */
package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.droptable.DropSource
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.provider.DropProvider
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider.DropNote
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipes
import com.teltavel.rsmc.recipe.smithing.AnvilRecipes
import com.teltavel.rsmc.recipe.smithing.SmeltingRecipes
import com.teltavel.rsmc.recipe.smithing.scripts.SmeltingPotion
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.SimpleContainer
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.Random
import kotlin.reflect.KClass

class ScriptsTest {
    /**
     * Returns null when no script of the given type matches the name and its properties.
     */
    private fun <T : BaseScript> resolve(name: String, type: KClass<T>, properties: Map<String, Any?>? = null) =
        RSMCPlugins.pluginManager.resolve(ScriptDef(name, properties), type)

    /**
     * A 10-slot container with a four-dose potion in slot 4.
     */
    private fun potion() = SimpleContainer(10).apply { m_6836_(4, ItemStack(ItemLibrary.Potion.dose4.get())) }

    @Test
    fun `builtin names resolve exactly or with the type segment added or corrected, and never to another type's script`() {
        TestHost.withPlugins(mapOf("a/artisanRecipes.json" to """{
            "wrong": {"mainScript": {"name": "builtin/spell/HealOther"}}, "right": {"mainScript": {"name": "builtin/recipe/SmeltingPotion"}}
        }"""))
        // Another type's script is no script of this type, so the recipe naming it is left out.
        assertEquals(listOf(false, true), listOf("wrong", "right").map { ArtisanRecipes[it] != null })
        val names = listOf("builtin/recipe/SmeltingPotion", "builtin/SmeltingPotion", "builtin/recpie/SmeltingPotion",
            "builtin/a/recipe/SmeltingPotion", "builtin/recipe/NoSuchScript", "elsewhere/SmeltingPotion")
        // The exact name, a name missing its type segment and a name with a misspelled type
        // segment all resolve. An extra segment, an unknown script or a prefix other than builtin
        // do not.
        assertEquals(listOf(true, true, true, false, false, false), names.map { resolve(it, RecipeScript::class) is SmeltingPotion })
    }

    @Test
    fun `provider classes take properties as fields with shared values, and constructors take what Gson cannot build`() {
        val player = TestHost.withPlugins(mapOf("s/shared.json" to """{"p": 12}"""))[0]
        fun progress(properties: Map<String, Any?>) = resolve("builtin/recipe/SmeltingPotion", RecipeScript::class, properties)!!.getResult(player, potion())!!.progressRequired
        // Without properties the progress is 20. A plain value replaces it, and $p reads p from
        // the shared file of folder s.
        assertEquals(listOf(20, 7, 12), listOf(mapOf(), mapOf("progress" to 7), mapOf("progress" to "\$p")).map(::progress))
        // An ArtisanShaped with no items gives no script at all, not an empty recipe.
        assertNull(resolve("builtin/recipe/ArtisanShaped", RecipeScript::class, mapOf("items" to mapOf<String, Any>())))

        val context = DropTableContext.create(player, player, Random(1), DropSource.BLOCK)
        val note = resolve("builtin/dropprovider/DropNote", DropProvider::class, mapOf("item" to "rsmc:item_rune_essence", "min" to 2))
        assertTrue(note is DropNote)
        // With min 2 and a count of 3, the note drop is 6 essence.
        assertEquals(listOf("6 rsmc:item_rune_essence"), note!!.getDrops(context, 3).map { it.toString() })
        // An unknown item makes the whole provider unresolvable.
        assertNull(resolve("builtin/dropprovider/DropNote", DropProvider::class, mapOf("item" to "rsmc:nosuchitem")))
        val talisman = resolve("builtin/dropprovider/DropTalisman", DropProvider::class)!!.getDrops(context, 1).single().item
        // No properties are needed, and the talisman belongs to one of the runes.
        assertTrue(talisman in ItemLibrary.Rune.map { it.talisman })
    }

    @Test
    fun `startup scripts add definitions from an object, a JSON string or a module they load, and are skipped when malformed or broken`() {
        TestHost.withPlugins(mapOf(
            "j1/smeltingProgress.json" to """{"rsmc:item_chisel": {"progress": 4}, "rsmc:item_empty_vial": {"progress": 4}}""",
            "j1/startup.js" to """function getDefinitions(args) {
                return {smeltingProgress: {"rsmc:item_chisel": {progress: 5}}, guides: [{skill: "magic", title: "T", notification: "From JS", level: 3}]}
            }""",
            "j2/startup.js" to """function getDefinitions() { return '{"anvilProgress": {"rsmc:item_chisel": {"progress": 6}}}' }""",
            "j3/startup.js" to """function getDefinitions() { return '{"smeltingProgress": ' }""",
            "j4/startup.js" to "var notAFunction = 1",
            "j5/startup.js" to "function getDefinitions() { return loadModule('j5/lib', {p: 8}).defs() }",
            "j5/lib.js" to "function defs() { return {anvilProgress: {'rsmc:item_empty_vial': {progress: properties.p}}} }",
            "j6/startup.js" to "function getDefinitions( {",
        ))
        val chisel = ItemLibrary.item_chisel.get()
        val vial = ItemLibrary.item_empty_vial.get()
        // j1's startup object raises its own folder's chisel to 5 and leaves the vial at 4. j2's
        // JSON string adds anvil progress 6, and j5's module receives p as 8. The truncated JSON,
        // the missing function and the syntax error add nothing and stop no other folder.
        assertEquals(listOf(5, 4, 6, 8), listOf(SmeltingRecipes[chisel]?.progress, SmeltingRecipes[vial]?.progress, AnvilRecipes[chisel]?.progress, AnvilRecipes[vial]?.progress))
        // A JS guide without a category lands in the general category.
        assertEquals(listOf(3), Skills.MAGIC.skillGuide.getGuides("guide.all.category.general").filter { it.notification?.string == "From JS" }.map { it.level })
    }

    @Test
    fun `a script function that is missing or throws gives nothing, and a secondary script denies only on false`() {
        val player = TestHost.withPlugins(mapOf(
            "js/empty.js" to "var x = 1",
            "js/throws.js" to "function getResult(args) { throw 'no' }",
            "js/deny.js" to "function canAccess(args) { return args.player == null }",
            "js/artisanRecipes.json" to """{
                "empty": {"mainScript": {"name": "js/empty"}, "scripts": [{"name": "js/empty"}]},
                "throws": {"mainScript": {"name": "js/throws"}, "scripts": [{"name": "js/deny"}]}
            }""",
        ))[0]
        // A missing getResult and a throwing getResult both give null.
        assertEquals(listOf(null, null), listOf("empty", "throws").map { ArtisanRecipes[it]!!.mainScript.getResult(player.getWrapped(), listOf()) })
        // canAccess is false only for the throws recipe, whose deny script sees a player. A script
        // without canAccess does not deny.
        assertEquals(listOf(true, false), listOf("empty", "throws").map { ArtisanRecipes[it]!!.canAccess(player) })
    }
}
