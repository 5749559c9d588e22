/*
 * Offers a Kotlin DSL that builds EquipmentDetail entries and stores them in a
 * StringValueDataManager under string keys. The Item and RegistryObject forms reduce to the String
 * form through the item's registry name. CombatType.invoke opens a CombatTypeBuilder, which passes
 * its combat type to each entry declared inside it. Inside each entry a Builder gathers stats,
 * skill levels and a passive effect, and get turns them into the EquipmentDetail that set stores.
 */
package com.teltavel.rsmc.item.plugin.stats

import com.teltavel.rsmc.event.combat.Modifier
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetail
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffectScript
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.world.item.Item
import net.minecraftforge.registries.RegistryObject

object EquipmentDetails : StringValueDataManager<EquipmentDetail>("equipment", EquipmentDetail.Def::class) {
    /**
     * The block receives the same map the Builder holds, so writing statMap[x] = 5 and calling
     * applyStats(mapOf(x to 5)) end in the same detail.
     */
    operator fun String.invoke(
        combatType: CombatType? = null,
        weaponDetails: WeaponDetails? = null,
        passiveEffect: PassiveEffect? = null,
        block: Builder.(
            statMap: MutableMap<EquipmentStat, Int>,
        ) -> Unit
    ) {
        val stats = mutableMapOf<EquipmentStat, Int>()
        val builder = Builder(combatType, weaponDetails, passiveEffect, stats)
        builder.block(stats)
        set(this, builder.get())
    }

    operator fun Item.invoke(
        combatType: CombatType? = null,
        weaponDetails: WeaponDetails? = null,
        passiveEffect: PassiveEffect? = null,
        block: Builder.(
            statMap: MutableMap<EquipmentStat, Int>,
        ) -> Unit
    ) {
        // registryName!! throws if the item has no registry name, and the key is that name's
        // string form.
        this.registryName!!.toString()(combatType, weaponDetails, passiveEffect, block)
    }

    operator fun <T: Item> RegistryObject<T>.invoke(
        combatType: CombatType? = null,
        weaponDetails: WeaponDetails? = null,
        passiveEffect: PassiveEffect? = null,
        block: Builder.(
            statMap: MutableMap<EquipmentStat, Int>,
        ) -> Unit
    ) {
        get().invoke(combatType, weaponDetails, passiveEffect, block)
    }

    operator fun CombatType.invoke(block: CombatTypeBuilder.() -> Unit) {
        // Every entry inside the block takes this combat type, and the inner invoke forms have no
        // parameter to override it.
        CombatTypeBuilder(this).block()
    }

    class CombatTypeBuilder(
        private val combatType: CombatType
    ) {
        operator fun Item.invoke(
            weaponDetails: WeaponDetails? = null,
            passiveEffect: PassiveEffect? = null,
            block: Builder.(
                statMap: MutableMap<EquipmentStat, Int>,
            ) -> Unit
        ) {
            EquipmentDetails.run {
                // run brings EquipmentDetails' extensions into scope, and this@invoke is the
                // receiver Item. The four-argument call resolves to EquipmentDetails' Item.invoke
                // and not to this three-argument one.
                this@invoke(combatType, weaponDetails, passiveEffect, block)
            }
        }

        operator fun <T: Item> RegistryObject<T>.invoke(
            weaponDetails: WeaponDetails? = null,
            passiveEffect: PassiveEffect? = null,
            block: Builder.(
                statMap: MutableMap<EquipmentStat, Int>,
            ) -> Unit
        ) {
            EquipmentDetails.run {
                this@invoke(combatType, weaponDetails, passiveEffect, block)
            }
        }
    }

    class Builder(private val combatType: CombatType?,
                  private var weaponDetails: WeaponDetails?,
                  private var passiveEffect: PassiveEffect?,
                  private val stats: MutableMap<EquipmentStat, Int>) {
        /**
         * Keyed by skill, so calling level(s, 40) and then level(s, 50) leaves one requirement at
         * 50.
         */
        private val requirements = mutableMapOf<SkillBase, Int>()

        /**
         * Builds a new SkillRequirements on each call, in the order in which the skills were first
         * inserted, and passes an empty list as the final argument.
         */
        internal fun get(): EquipmentDetail {
            // Every requirement gets 0.0 as its third argument and SkillData.currentLevel as
            // its fourth.
            val requirements = SkillRequirements(requirements.map { (skill, level) ->
                SkillData(skill, level, 0.0, SkillData.currentLevel)
            }.toMutableList())
            return EquipmentDetail(requirements, stats, combatType, weaponDetails, passiveEffect, listOf())
        }

        fun level(skill: SkillBase, level: Int) {
            requirements[skill] = level
        }

        fun applyStats(map: Map<EquipmentStat, Int>) {
            // putAll overwrites existing keys, so applyStats(mapOf(x to 3)) after statMap[x] = 5
            // leaves x at 3.
            stats.putAll(map)
        }

        fun passive(
            selfStats: Map<EquipmentStat, Modifier> = emptyMap(),
            otherStats: Map<EquipmentStat, Modifier> = emptyMap(),
            scripts: List<PassiveEffectScript> = listOf()) {
            // This replaces any passive effect passed to invoke, and the last call wins. With all
            // defaults it gives empty maps and an empty script list.
            passiveEffect = PassiveEffect(selfStats, otherStats, scripts)
        }
    }
}
