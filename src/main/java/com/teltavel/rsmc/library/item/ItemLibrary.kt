/*
 * Declares the mod's blocks, items and kit systems as registry entries whose objects are built
 * later, when the registers fire. item and block only queue suppliers, so anything inside a
 * supplier that needs another entry must call get() then rather than at declaration. The nested
 * objects are Kotlin objects, and each is initialised only the first time it is referenced.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.BlockCompostBin
import com.teltavel.rsmc.block.BlockTrap
import com.teltavel.rsmc.block.BlockUtility
import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable
import com.teltavel.rsmc.block.tileentity.TileEntityDeadfall
import com.teltavel.rsmc.block.tileentity.TileEntityWorkbench
import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.item.ItemFishingBase
import com.teltavel.rsmc.item.ItemItemSet
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.itemhandlers.firemaking.ItemTinderbox
import com.teltavel.rsmc.item.model.armor.godwars.GodWarsArmorModels
import com.teltavel.rsmc.library.item.colors.ClueScrollColor
import com.teltavel.rsmc.library.item.colors.ElementalStaffColor
import com.teltavel.rsmc.library.itemColors
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.kit.BerryItemKit
import com.teltavel.rsmc.library.kit.CraftingItemKit
import com.teltavel.rsmc.library.kit.CropItemKit
import com.teltavel.rsmc.library.kit.FishItemKit
import com.teltavel.rsmc.library.kit.FruitItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.library.kit.KitSystem
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.library.kit.OreItemKit
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.library.kit.god.GodWarsKit
import com.teltavel.rsmc.recipe.fishing.FishingBiomeGroup
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * The mod's items and blocks, registered as "rsmc:<name>". Kits register their items while they are
 * constructed, so ITEMS and BLOCKS come first; the init block at the end builds every kit before the
 * registers are posted.
 */
object ItemLibrary {
    val ITEMS: DeferredRegister<Item> = DeferredRegister.create(ForgeRegistries.ITEMS, "rsmc")
    val BLOCKS: DeferredRegister<Block> = DeferredRegister.create(ForgeRegistries.BLOCKS, "rsmc")

    /**
     * The supplier is wrapped rather than called, so the item exists only after ITEMS fires, and
     * the RegistryObject returns it through get().
     */
    fun <T : Item> item(name: String, supplier: () -> T): RegistryObject<T> = ITEMS.register(name) { supplier() }

    /**
     * Also registers the block's item under the same name.
     */
    fun block(name: String, group: CreativeModeTab = ItemGroups.main, supplier: () -> Block): RegistryObject<Block> {
        val block = BLOCKS.register(name) { supplier() }
        // The item supplier calls block.get(), so it relies on blocks being registered before
        // items. Sharing the name gives both the same rsmc:<name> id.
        ITEMS.register(name) { BlockItem(block.get(), Item.Properties().m_41491_(group)) }
        return block
    }

    /**
     * This overload is chosen when no supplier is given. Every such item becomes an ItemCombinable
     * with Props.main, so carrying it onto another stack tries a combination recipe.
     */
    private fun item(name: String) = item(name) { ItemCombinable(Props.main) }

    val block_bank_deposit = block("block_bank_deposit") { Block(ItemFactories.stoneProperties) }
    val block_poh_teleporter = block("block_poh_teleporter") { Block(ItemFactories.stoneProperties) }
    val block_charming_table = block("block_charming_table") { BlockUtility(ItemFactories.woodProperties, ::TileEntityCharmingTable) }
    /**
     * Both compost blocks go in the farming tab, and ItemFactories.compostBlocks ranks normal
     * before super.
     */
    val block_compost_normal = block("block_compost_normal", ItemGroups.farming) { Block(ItemFactories.soilProperties) }
    val block_compost_super = block("block_compost_super", ItemGroups.farming) { Block(ItemFactories.soilProperties) }
    /**
     * The bin gets a lambda rather than the compost block, because that block is not built until
     * BLOCKS fires.
     */
    val block_compost_bin = block("block_compost_bin", ItemGroups.farming) { BlockCompostBin(ItemFactories.woodProperties) { block_compost_normal.get() } }
    val block_workbench = block("block_workbench") { BlockUtility(ItemFactories.woodProperties, ::TileEntityWorkbench) }
    val block_trap_deadfall = block("block_trap_deadfall") { BlockTrap(ItemFactories.woodProperties, ::TileEntityDeadfall) }

    val item_chisel = item("item_chisel")
    val item_empty_vial = item("item_empty_vial")
    val item_gold_coin = item("item_gold_coin")
    /**
     * This is an alias for the same RegistryObject, so only one coin item is registered.
     */
    val coin = item_gold_coin
    val item_item_set = item("item_item_set") { ItemItemSet(Props.main) }
    val item_liquid_water = item("item_liquid_water")
    val item_rune_essence = item("item_rune_essence")
    val tinderbox = item("item_tinderbox") { ItemTinderbox(Props.main) }
    val godsword_shard = item("item_godsword_shard")
    val bloodMedallion = item("item_blood_medallion")
    val abyssalBook = item("item_abyssal_book")
    val animaStone = item("item_anima_stone")
    /**
     * The colour handler is stored in itemColors as the item is built, keyed by the item instance.
     */
    val clueScroll = item("item_clue_scroll") { Item(Props.main).also { itemColors[it] = ClueScrollColor } }
    /**
     * The ring and necklace share ItemJewelry, and their stack tags record metal and gem by kit
     * name.
     */
    val item_ring = item("item_ring") { ItemJewelry(Props.equipment) }
    val item_necklace = item("item_necklace") { ItemJewelry(Props.equipment) }
    val common_bones = item("item_bones_common")
    /**
     * With Props.equipment the net does not stack. Fish.shrimps passes this RegistryObject as its
     * tool.
     */
    val small_fishing_net = item("item_small_fishing_net") { ItemFishingBase(Props.equipment) }
    val elemental_staff = item("item_elemental_staff") { Item(Props.equipment).also { itemColors[it] = ElementalStaffColor } }

    /**
     * Potion is its own object, so its item is queued when the init list references it.
     */
    object Potion {
        val dose4 = item("item_potion_dose4") { ItemPotion(Props.main) }
    }

    object Wood : KitSystem<WoodItemKit>() {
        val common = register(WoodItemKit("common", 0x6B5232 to 0xB8945F))
    }

    object Metal : KitSystem<MetalItemKit>() {
        val steel = register(MetalItemKit("steel", 0x9A9A9A, 5, 2.0))
        val adamant = register(MetalItemKit("adamant", 0x4D6B4D, 30, 4.0))
        val rune = register(MetalItemKit("rune", 0x4D8A9E, 40, 5.0))
        val dragon = register(MetalItemKit("dragon", 0xB22222, 60, 6.0))
    }

    object Rune : KitSystem<RuneItemKit>() {
        val air = register(RuneItemKit("air", 8f, 0xDDDDDD))
        val water = register(RuneItemKit("water", 7f, 0x3060E0))
        val earth = register(RuneItemKit("earth", 6f, 0x7A5230))
        val fire = register(RuneItemKit("fire", 5f, 0xE04020))
        val cosmic = register(RuneItemKit("cosmic", 3f, 0xE0E040))
        val nature = register(RuneItemKit("nature", 2f, 0x30A030))
        val law = register(RuneItemKit("law", 2f, 0x2040A0))
        val death = register(RuneItemKit("death", 1f, 0x303030))
    }

    /**
     * Each gem's charm costs its own rune; see CharmRecipes.
     */
    object Gem : KitSystem<GemItemKit>() {
        /**
         * The rune is passed as a lambda, so Rune is read only when the charm's rune is asked for.
         * A rune may serve several gems: water serves sapphire and dragonstone, and fire serves
         * ruby and onyx.
         */
        val sapphire = register(GemItemKit("sapphire", 7, 17.5, 0x2050D0) { Rune.water })
        val emerald = register(GemItemKit("emerald", 27, 37.0, 0x20B050) { Rune.air })
        val ruby = register(GemItemKit("ruby", 49, 59.0, 0xC02030) { Rune.fire })
        val diamond = register(GemItemKit("diamond", 57, 67.0, 0xE0F0F0) { Rune.earth })
        val dragonstone = register(GemItemKit("dragonstone", 68, 78.0, 0xA040C0) { Rune.water })
        val onyx = register(GemItemKit("onyx", 87, 97.0, 0x202020) { Rune.fire })
    }

    object Crafting : KitSystem<CraftingItemKit>() {
        /**
         * ItemJewelry.getKits resolves the metal name stored on a stack through this system's
         * index operator, so stacks made from this kit carry "gold".
         */
        val gold = register(CraftingItemKit("gold", 5, 15.0))
    }

    object Herb : KitSystem<HerbItemKit>() {
        val guam = register(HerbItemKit("guam"))
    }

    object Crop : KitSystem<CropItemKit>() {
        val snapegrass = register(CropItemKit("snapegrass"))
    }

    object Berry : KitSystem<BerryItemKit>() {
        val jangerberry = register(BerryItemKit("jangerberry", 48, 50.5, 0x50A040))
    }

    object Fruit : KitSystem<FruitItemKit>() {
        val apple = register(FruitItemKit("apple"))
    }

    object Ore : KitSystem<OreItemKit>() {
        val copper = register(OreItemKit("copper", 0xC07040))
        val tin = register(OreItemKit("tin", 0xB0B0B0))
        val iron = register(OreItemKit("iron", 0x806050))
        val silver = register(OreItemKit("silver", 0xE0E0E0))
        val coal = register(OreItemKit("coal", 0x303030))
    }

    object Fish {
        /**
         * Fish is a plain object, not a KitSystem. Shrimps is built directly with
         * small_fishing_net as its tool and a biome group holding minecraft:beach.
         */
        val shrimps = FishItemKit("shrimps", 1.0, small_fishing_net, FishingBiomeGroup(setOf(ResourceLocation("minecraft:beach"))))
    }

    object GodWars {
        /**
         * The model factory is a lambda, so GodWarsArmorModels is created only on request.
         * postInit runs straight after makeKit, so the kit is complete once GodWars is
         * initialised.
         */
        val bandos = GodWarsKit.Data(Props.equipment, CombatTypes.melee) { GodWarsArmorModels() }
            .makeKit("bandos", 0x7A6A4A to 0x3A5A2A).also { it.postInit() }
    }

    init {
        // The list is discarded; building it only forces each nested object's initialiser, which
        // queues its registrations. An object left out registers nothing until it is first
        // referenced elsewhere, which could be after the registers fire.
        listOf(Potion, Wood, Metal, Rune, Gem, Crafting, Herb, Crop, Berry, Fruit, Ore, Fish, GodWars)
    }
}
