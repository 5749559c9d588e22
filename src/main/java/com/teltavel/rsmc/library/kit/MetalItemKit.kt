/*
 * Registers one metal's bar, nails, claws and gear, giving each gear item equipment details built
 * from its bonus class. gear() registers the item together with a builtin EquipmentDetails entry
 * whose bonus is constructed with this kit and its id, so the stats follow the tier. Colour comes
 * from tint() or from an itemColors delegate built from color. Property initializers and init
 * blocks run top to bottom, so the registrations happen in the written order.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.DecoratableItem
import com.teltavel.rsmc.item.ItemCombinable
import com.teltavel.rsmc.item.ItemMeleeWeapon
import com.teltavel.rsmc.item.ItemNail
import com.teltavel.rsmc.item.ItemThrown
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.item.colors.ArmorColor
import com.teltavel.rsmc.library.item.colors.ClawColor
import com.teltavel.rsmc.library.item.colors.CrossbowColor
import com.teltavel.rsmc.library.itemColors
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.RegistryObject

/**
 * The shape of every *EquipmentBonus constructor. It lets gear() take a reference such as
 * ::ArmorEquipmentBonus.
 */
private typealias Bonus = (MetalItemKit, Double) -> (EquipmentDetails.Builder, MutableMap<EquipmentStat, Int>) -> Unit

/**
 * The bar of one metal and everything smithed from it. id is the metal's tier, which scales every
 * equipment bonus; usageLevel is the level needed to use the equipment.
 */
class MetalItemKit(name: String, val color: Int, val usageLevel: Int, private val id: Double) : ItemKit(name) {
    private val barItem = ItemLibrary.item("item_bar_$name") { ItemCombinable(Props.main).tint(color) }

    init {
        // Nails and claws keep no reference. Nails get the tier truncated to Int, e.g. id 2.5
        // becomes 2.
        ItemLibrary.item("item_nails_$name") { ItemNail(Props.main, id.toInt()).tint(color) }
        ItemLibrary.item("item_claws_$name") { ItemMeleeWeapon(Props.durable(id)).also { itemColors[it] = ClawColor(color) } }
    }

    /**
     * Helmet and shield pass null as the combat type and get null weapon details. decoratable()
     * makes armour whose base item is this kit's bar.
     */
    private val helmetItem = gear("helmet", ::ArmorEquipmentBonus, null) { decoratable(it).also { item -> itemColors[item] = ArmorColor(color) } }
    private val shieldItem = gear("shield", ::ArmorEquipmentBonus, null) { decoratable(it).also { item -> itemColors[item] = ArmorColor(color) } }
    private val greatswordItem = gear("greatsword", ::GreatswordEquipmentBonus)
    private val battleaxeItem = gear("battleaxe", ::BattleaxeEquipmentBonus)
    /**
     * Arrows are plain Items tinted with both 0xFFFFFF and the metal colour.
     */
    private val arrowItem = gear("arrow", ::ArrowEquipmentBonus, CombatTypes.ranged) { Item(Props.main).tint(0xFFFFFF, color) }
    private val javelinItem = gear("javelin", ::JavelinEquipmentBonus, CombatTypes.ranged) { JavelinItemBuilder(this)(Props.main) }

    init {
        // Gear registered in this block has no property or getter, so it is reachable only through
        // the registry.
        gear("dart", ::DartEquipmentBonus, CombatTypes.ranged) { DartItemBuilder(this)(Props.main) }
        // The crossbow is a plain Item rather than a melee weapon, and it is coloured by
        // CrossbowColor.
        gear("crossbow", ::CrossbowEquipmentBonus, CombatTypes.ranged) { Item(it).also { item -> itemColors[item] = CrossbowColor(color) } }
        // These kinds use the defaults: the melee combat type and an ItemMeleeWeapon tinted with
        // color.
        gear("dagger", ::DaggerEquipmentBonus)
        gear("pickaxe", ::PickaxeEquipmentBonus)
        gear("hatchet", ::HatchetEquipmentBonus)
        gear("mace", ::MaceEquipmentBonus)
        gear("sword", ::SwordEquipmentBonus)
        gear("scimitar", ::ScimitarEquipmentBonus)
        gear("longsword", ::LongswordEquipmentBonus)
        gear("warhammer", ::WarhammerEquipmentBonus)
    }

    /**
     * Each getter reads its registry object on each call. Dart, crossbow and the kinds registered
     * in the second init block have no getter.
     */
    val bar: Item get() = barItem.get()
    val helmet: Item get() = helmetItem.get()
    val shield: Item get() = shieldItem.get()
    val greatsword: Item get() = greatswordItem.get()
    val battleaxe: Item get() = battleaxeItem.get()
    val arrow: Item get() = arrowItem.get()
    val javelin: Item get() = javelinItem.get()

    /**
     * Registers item_<kind>_<metal> with its equipment details: the bonus gives the requirement and
     * the stats for this metal's tier.
     */
    private fun gear(
        kind: String,
        bonus: Bonus,
        combatType: CombatType? = CombatTypes.melee,
        make: (Item.Properties) -> Item = { ItemMeleeWeapon(it).tint(color) },
    ): RegistryObject<Item> {
        // Every gear item gets Props.durable(id). For a kit named iron, the helmet is registered
        // as item_helmet_iron.
        val item = ItemLibrary.item("item_${kind}_$name") { make(Props.durable(id)) }
        // item.get() is read only when the builtin lambda runs. weaponDetails gives null for
        // helmet, shield and arrow. Any other kind gets an ItemThrown's own attackTime, or 48 when
        // the item is not an ItemThrown.
        EquipmentDetails.builtin { item(combatType, weaponDetails(kind, item.get()), null, bonus(this@MetalItemKit, id)) }
        return item
    }

    /**
     * The weapons' details; thrown ones have their own attack time.
     */
    private fun weaponDetails(kind: String, item: Item) =
        if (kind in listOf("helmet", "shield", "arrow")) null else WeaponDetails((item as? ItemThrown)?.attackTime?.toLong() ?: 48)

    /**
     * Armour of this metal; trimming it with its own bar is refused.
     */
    private fun decoratable(props: Item.Properties): Item = object : Item(props), DecoratableItem {
        // Each armour piece names the bar of its own metal as its base item.
        override fun getBaseItem(stack: ItemStack) = bar
    }
}
