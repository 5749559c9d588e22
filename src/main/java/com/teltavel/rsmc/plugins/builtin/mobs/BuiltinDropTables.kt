/*
 * Registers named drop tables, then assigns some vanilla mobs the tables they roll. setup runs
 * setupTables first, which fills the DropTables registry through builtin with one weighted builder
 * per key. It then fills MobDropTables with entries that refer to those tables by key. Tables can
 * nest one another by passing a key string to weighted: RARE and ILLAGER pull in GEMS, ILLAGER
 * pulls in GRIMY_HERBS, and ABYSSAL pulls in TALISMAN_TIERED. The companion constants are the
 * shared names for all of these links. The make helper builds the per-kit seed and herb tables
 * with descending weights.
 */
package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.MobDropTables
import com.teltavel.rsmc.droptable.NOTHING_DROP
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.item.setCharm
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.BerryItemKit
import com.teltavel.rsmc.library.kit.CropItemKit
import com.teltavel.rsmc.library.kit.FruitItemKit
import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.library.kit.ItemKit
import com.teltavel.rsmc.library.kit.KitSystem
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider.DropNote
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider.DropTalisman
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items

class BuiltinDropTables : BuiltinPlugin {

    /**
     * Keys for registered tables, used both in register[...] and in the keys of mob entries.
     */
    companion object {
        const val BONES = "mob.bones"
        const val TALISMAN = "mob.talisman"
        const val GRIMY_HERBS = "mob.grimyHerbs"
        const val CROP_SEEDS = "mob.cropSeeds"
        const val HERB_SEEDS = "mob.herbSeeds"
        const val BUSH_SEEDS = "mob.bushSeeds"
        const val FRUIT_SEEDS = "mob.fruitSeeds"
        const val TREE_SEEDS = "mob.treeSeeds"
        const val RARE = "mob.rare"
        const val GEMS = "mob.gems"
        const val NOTHING = "mob.nothing"
        const val UNDEAD = "mob.undead"
        const val DEMON = "mob.demon"
        const val ABYSSAL = "mob.abyssal"
        const val ILLAGER = "mob.illager"

        /**
         * Unlike the mob tables, this key uses the "item." prefix; the clue keys below equal the
         * strings the clue loop builds as "clue.$difficulty".
         */
        const val TALISMAN_TIERED = "item.talisman"

        const val BEGINNER_CLUE = "clue.beginner"
        const val EASY_CLUE = "clue.easy"
        const val MEDIUM_CLUE = "clue.medium"
        const val HARD_CLUE = "clue.hard"
        const val ELITE_CLUE = "clue.elite"
        const val MASTER_CLUE = "clue.master"
    }

    /**
     * The tables, then which mobs roll them.
     */
    override fun setup() {
        // Tables are registered first, then the mob entries that name them by key.
        setupTables()
        MobDropTables.builtin {
            // Each id is built as "minecraft:" plus the name; all four mobs share one entry
            // pairing BONES with 1.0 and UNDEAD with 0.02.
            listOf("zombie", "husk", "skeleton", "stray").forEach { this["minecraft:$it"] = MobDropTables.Entry(mapOf(BONES to 1.0, UNDEAD to 0.02)) }
            listOf("pillager", "vindicator").forEach { this["minecraft:$it"] = MobDropTables.Entry(mapOf(ILLAGER to 1.0)) }
        }
    }

    /**
     * The builtin lambda receives the registry as register; its second parameter is ignored.
     */
    private fun setupTables() = DropTables.builtin { register, _ ->
        register[BONES] =
                DropTables.Builder().apply {
                        weighted(ItemLibrary.common_bones, 1f)
                }.table

        register[TALISMAN] =
                DropTables.Builder().apply {
                        weighted(DropTalisman(), 1f)
                }.table

        // One entry per Rune in ItemLibrary.Rune, each weighted by that rune's own weight field,
        // so the relative odds come from the library.
        register[TALISMAN_TIERED] =
            DropTables.Builder()
                .apply { ItemLibrary.Rune.forEach { weighted(it.talisman, it.weight) } }
                .table

        // These six tables get their weights from kit order inside make, with the first kit
        // highest.
        register.make(GRIMY_HERBS, ItemLibrary.Herb, HerbItemKit::harvest)
        register.make(CROP_SEEDS, ItemLibrary.Crop, CropItemKit::seed)
        register.make(HERB_SEEDS, ItemLibrary.Herb, HerbItemKit::seed)
        register.make(BUSH_SEEDS, ItemLibrary.Berry, BerryItemKit::seed)
        register.make(FRUIT_SEEDS, ItemLibrary.Fruit, FruitItemKit::seed)
        register.make(TREE_SEEDS, ItemLibrary.Wood, WoodItemKit::seed)

        // Weights total 112, so in proportion coins take 60/112 (about 54%), the nested GEMS table
        // 20/112, and the announced dragon helmet 1/112.
        register[RARE] =
                DropTables.Builder().apply {
                        weighted(ItemLibrary.Metal.adamant.javelin.drops(20), 2f)
                        weighted(ItemLibrary.Metal.rune.arrow.drops(42), 2f)
                        weighted(ItemLibrary.Metal.steel.arrow.drops(150), 2f)
                        weighted(ItemLibrary.Metal.rune.greatsword, 3F)
                        weighted(ItemLibrary.Metal.rune.battleaxe, 3F)
                        weighted(ItemLibrary.Metal.adamant.shield, 2F)
                        weighted(ItemLibrary.Metal.dragon.helmet.drops(announce = true), 1f)
                        weighted(ItemLibrary.Metal.rune.shield, 1F)
                        weighted(ItemLibrary.Metal.rune.bar, 5F)
                        weighted(ItemLibrary.Rune.nature.rune.drops(67), 3f)
                        weighted(ItemLibrary.Rune.death.rune.drops(45), 2f)
                        weighted(ItemLibrary.Rune.law.rune.drops(45), 2f)
                        weighted(ItemLibrary.coin.drops(3000), 60f)
                        weighted(ItemLibrary.Gem.dragonstone.gem, 2F)
                        weighted(ItemLibrary.Ore.silver.spirits(100), 2f)
                        weighted(GEMS, 20f)
                }.table

        // Weights total 128; NOTHING_DROP holds 64, half of all, and the sapphire, emerald and
        // ruby weights halve at each step (32, 16, 8).
        register[GEMS] =
                DropTables.Builder().apply {
                        weighted(NOTHING_DROP, 64f)
                        weighted(ItemLibrary.Gem.sapphire.uncut_gem, 32f)
                        weighted(ItemLibrary.Gem.emerald.uncut_gem, 16f)
                        weighted(ItemLibrary.Gem.ruby.uncut_gem, 8f)
                        weighted(ItemLibrary.Gem.diamond.uncut_gem, 2f)
                        weighted(ItemLibrary.Gem.dragonstone.uncut_gem, 1f)
                        weighted(ItemLibrary.Gem.onyx.uncut_gem, 1f)
                        weighted(ItemLibrary.Metal.rune.javelin.drops(5), 1f)
                        weighted(DropTalisman(), 3f)
                }.table

        // A builder with no entries, so the NOTHING key resolves to an empty table.
        register[NOTHING] =
                DropTables.Builder()
                        .table

        register[UNDEAD] =
            DropTables.Builder().apply {
                // A single-entry table whose one drop has announce set, as with the dragon helmet
                // in RARE.
                weighted(ItemLibrary.bloodMedallion.get().drops(announce = true), 1f)
            }.table

        register[DEMON] =
            DropTables.Builder().apply {
                weighted(ItemLibrary.abyssalBook.get().drops(announce = true), 1f)
            }.table

        register[ABYSSAL] =
                DropTables.Builder().apply {
                    // Nests the tiered talisman table by key, so picking this entry draws again
                    // from that table's rune weights.
                    weighted(TALISMAN_TIERED, 15f)
                    weighted(ItemLibrary.animaStone.get().drops(1, 5), 12f)
                    // One essence stack is shared by the plain drop at weight 20 and the DropNote,
                    // which is given the range 1 to 15.
                    ItemLibrary.item_rune_essence.get().stack.let { essence ->
                        weighted(essence, 20f)
                        weighted(DropNote(essence, 1, 15), 15f)
                    }
                    // The gold-and-emerald necklace gets the "binding" charm once, while the table
                    // is built; that one stack is the entry.
                    weighted(ItemLibrary.item_necklace.get().getItem(ItemLibrary.Crafting.gold, ItemLibrary.Gem.emerald).also { it.setCharm(Charms["binding"]) }, 2f)
                }.table

        // Weights total 342: coins take 110, the three 50-weight items take 150 together, and the
        // nested GEMS table only 1.
        register[ILLAGER] =
            DropTables.Builder().apply {
                weighted(ItemLibrary.Ore.copper.spirits(5), 10f)
                weighted(ItemLibrary.Ore.tin.spirits(5), 10f)
                weighted(ItemLibrary.Ore.iron.spirits(5), 10f)
                weighted(ItemLibrary.Ore.coal.spirits(1), 10f)
                weighted(ItemLibrary.Metal.steel.bar.drops(1), 10f)
                weighted(ItemLibrary.Crop.snapegrass.harvest, 2f)
                weighted(ItemLibrary.Berry.jangerberry.harvest, 2f)
                weighted(ItemLibrary.coin.drops(6, 38), 110f)
                weighted(ItemLibrary.item_empty_vial.get(), 50f)
                weighted(ItemLibrary.item_liquid_water.get(), 50f)
                weighted(ItemLibrary.tinderbox.get(), 50f)
                weighted(Items.f_42446_, 17f)
                weighted(GRIMY_HERBS, 10f)
                weighted(GEMS, 1f)
            }.table

        val clueScroll = ItemLibrary.clueScroll.get()
        // Each pair yields a key "clue.<difficulty>"; only hard, elite and master scroll drops are
        // announced.
        listOf(
            "beginner" to false,
            "easy" to false,
            "medium" to false,
            "hard" to true,
            "elite" to true,
            "master" to true,
        ).forEach { (difficulty, announced) ->
            val key = "clue.$difficulty"
            register[key] = DropTables.Builder().apply {
                    // Every clue table holds one entry, the clue scroll stack built with the
                    // difficulty string passed under "difficulty".
                    weighted(clueScroll.stack { m_128359_("difficulty", difficulty) }.drops(announce = announced), 1f)
            }.table
        }

    }

    /**
     * Registers a table dropping one item per kit, with earlier kits weighted higher.
     */
    private fun <K : ItemKit, T : KitSystem<K>> DropTables.make(name: String, kits: T, item: (K) -> Item) {
        this[name] = DropTables.Builder().apply {
            // With n kits, c = 2n+1 and the kit at index i gets c - 2i. For example, n = 3 gives c
            // = 7 and weights 7, 5 and 3 out of 15. Since i < n, the last kit always gets 3 and no
            // weight drops below that.
            val c = (kits.count() * 2) + 1
            kits.withIndex().forEach { (index, kit) -> weighted(item.invoke(kit).drops(), (c - (index * 2)).toFloat()) }
        }.table
    }
}
