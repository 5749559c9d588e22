/*
 * Builds one god-aligned armor set, with its hilt and sword and its key items, from a
 * GodWarsRegister made from the constructor arguments. The getters read each entry from that
 * register and cast it to the armor or weapon subtype. postInit calls every getter, so it relies
 * on the register's entries being available when it runs. It then adds item values, guide entries
 * and equipment stats through the builtin DSLs. Data keeps the shared settings so that makeKit can
 * build several kits that differ only in name and colors.
 */
package com.teltavel.rsmc.library.kit.god

import com.teltavel.rsmc.item.ItemMeleeWeapon
import com.teltavel.rsmc.item.ItemUndecoratableArmor
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.model.armor.godwars.GodWarsArmorModels
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.StatHelper
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.guide.plugin.Guides
import net.minecraft.world.item.Item

class GodWarsKit(
    name: String,
    colors: Pair<Int, Int>,
    props: Item.Properties,
    private val combatType: CombatType,
    hasKeyFragment: Boolean,
    internal val getArmorModels: () -> GodWarsArmorModels,
) {

    /**
     * The register is given this kit while the constructor is still running, before postInit has
     * done any setup.
     */
    private val register = GodWarsRegister(name, hasKeyFragment, props, this, colors)

    fun getHead(): ItemUndecoratableArmor { return register.head.get() as ItemUndecoratableArmor }
    fun getBody(): ItemUndecoratableArmor { return register.body.get() as ItemUndecoratableArmor }
    fun getLegs(): ItemUndecoratableArmor { return register.legs.get() as ItemUndecoratableArmor }
    fun getBoots(): ItemUndecoratableArmor { return register.boots.get() as ItemUndecoratableArmor }
    fun getGloves(): ItemUndecoratableArmor { return register.gloves.get() as ItemUndecoratableArmor }

    fun getHilt(): Item { return register.hilt.get() }
    fun getSword(): ItemMeleeWeapon { return register.sword.get() as ItemMeleeWeapon }

    /**
     * This returns null when the register holds no key fragment.
     */
    fun getKeyFragment() = register.keyFragment?.get()
    fun getKey(): Item { return register.key.get() }

    fun postInit() {
        addValues()
        addGuides()
        addEquipmentDetails()
    }

    private fun addValues() {
        ItemValues.builtin {
            // With BASE_VALUE at 5000, the values are head 25000, body 40000, legs 35000, gloves
            // 10000, boots 20000 and hilt 500000.
            getHead() += BASE_VALUE * 5
            getBody() += BASE_VALUE * 8
            getLegs() += BASE_VALUE * 7
            getGloves() += BASE_VALUE * 2
            getBoots() += BASE_VALUE * 4
            getHilt() += BASE_VALUE * 100

            // The sword's value is built from the hilt plus three godsword shards, not from a
            // multiple of BASE_VALUE.
            getSword() += getHilt() + (ItemLibrary.godsword_shard.get() * 3)
        }
    }

    private fun addGuides() {
        Guides.builtin {
            for (armorItem in getArmorItems()) {
                addGuide(armorItem)
            }
            addEquipmentGuidesForItem(
                getSword(),
                "guide.wielding.notification",
                "guide.wielding.description",
                "guide.category.misc"
            )
        }
    }

    /**
     * Armor pieces go under the barrows guide category, while the sword uses the misc category.
     */
    private fun Guides.addGuide(item: Item) {
        addEquipmentGuidesForItem(
            item,
            "guide.armor.notification",
            "guide.armor.description",
            "guide.category.barrows"
        )
    }

    private fun addEquipmentDetails() {
        EquipmentDetails.builtin {
            // All five pieces share one StatHelper built from 7.0 and this kit's combat type, and
            // each piece needs Defence 70.
            val stats = StatHelper(7.0, combatType)
            combatType {
                getHead().invoke {
                    level(Skills.DEFENCE, 70)
                    applyStats(stats.fullHelmStats)
                }
                getBody().invoke {
                    level(Skills.DEFENCE, 70)
                    applyStats(stats.chestStats)
                }
                getLegs().invoke {
                    level(Skills.DEFENCE, 70)
                    applyStats(stats.legsStats)
                }
                getBoots().invoke {
                    level(Skills.DEFENCE, 70)
                    applyStats(stats.bootStats)
                }
                getGloves().invoke {
                    level(Skills.DEFENCE, 70)
                    applyStats(stats.gloveStats)
                }
            }
        }
    }

    /**
     * A new array is built on each call, in the order head, body, legs, boots, gloves.
     */
    fun getArmorItems(): Array<ItemUndecoratableArmor> {
       return arrayOf(getHead(), getBody(), getLegs(), getBoots(), getGloves())
    }

    /**
     * The list holds the armor first, then the hilt and the sword. The key and key fragment are
     * left out.
     */
    fun getItems(): List<Item> = getArmorItems().toList() + listOf(getHilt(), getSword())


    companion object {
        private const val BASE_VALUE = 5000
    }
    /**
     * hasKeyFragment defaults to true, so a kit has a key fragment unless the caller turns it off.
     */
    class Data(
        private val props: Item.Properties,
        private val combatType: CombatType,
        private val hasKeyFragment: Boolean = true,
        private val getArmorModels: () -> GodWarsArmorModels,
    ) {
        fun makeKit(name: String, colors: Pair<Int, Int>): GodWarsKit {
            return GodWarsKit(name, colors, props, combatType, hasKeyFragment, getArmorModels)
        }
    }
}
