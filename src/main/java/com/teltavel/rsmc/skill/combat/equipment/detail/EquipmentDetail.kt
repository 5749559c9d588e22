/*
 * Holds what wearing an item needs and gives, and builds it from data. Def.process fills each
 * field, falling back to the parent detail, and stores the result in EquipmentDetails under the
 * definition's name; toDef turns a detail back into a Def. get and getEquipRequirements add
 * whatever each stackDetails function returns for the given stack, recursing into those details. A
 * detail built from data carries only its parent's stackDetails, since Def has no field for them.
 */
package com.teltavel.rsmc.skill.combat.equipment.detail

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.getEquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.world.item.ItemStack

/**
 * What wearing an item needs and gives. stackDetails add per-stack contributions (from code, not
 * from data), such as decorations: their stats and requirements add to this item's.
 */
class EquipmentDetail(
    val requirements: SkillRequirements,
    val stats: Map<EquipmentStat, Int>,
    val combatType: CombatType?,
    val weaponDetails: WeaponDetails?,
    val passiveEffect: PassiveEffect?,
    val stackDetails: List<(ItemStack) -> EquipmentDetail?>
) : PluginObject {
    /**
     * 0 when neither the item nor its stack contributions give the stat.
     */
    operator fun get(stat: EquipmentStat, item: ItemStack): Int =
        (stats[stat] ?: 0) + stackDetails.sumOf { it(item)?.get(stat, item) ?: 0 }

    /**
     * With no stack contributions the stored requirements come back unchanged. Otherwise a new
     * SkillRequirements is built from the item's own requirements plus those of each non-null
     * contribution, each worked out again for the same stack.
     */
    fun getEquipRequirements(stack: ItemStack): SkillRequirements =
        if (stackDetails.isEmpty()) requirements
        else SkillRequirements(requirements + stackDetails.mapNotNull { it(stack) }.flatMap { it.getEquipRequirements(stack) })

    /**
     * stackDetails are not written, so they are lost on a round trip through Def.
     */
    override fun toDef() = Def(
        requirements.toMapSkillDef(), stats.mapKeys { it.key.name }, combatType?.name, weaponDetails?.toDef(), passiveEffect?.toDef()
    )

    /**
     * Stat keys are stat or skill names; unknown ones are dropped. Missing fields come from the parent.
     */
    class Def(
        val requirements: Map<String, MapSkillDef>?,
        val stats: Map<String, Int>?,
        val combatType: String?,
        val weaponDetails: WeaponDetails.Def?,
        val passiveEffect: PassiveEffect.Def?
    ) : PluginDef<EquipmentDetail> {
        override fun process(name: String, parent: EquipmentDetail?, manager: PluginManager) {
            // Each field takes this Def's value, then the parent's, then an empty default. A stats
            // map that is present replaces the parent's map whole, even if every key is unknown
            // and it ends up empty. An unknown combatType name falls back to the parent's.
            EquipmentDetails[name] = EquipmentDetail(
                requirements?.resolve() ?: parent?.requirements ?: SkillRequirements(),
                stats?.mapNotNull { (key, value) -> getEquipmentStat(key)?.let { it to value } }?.toMap() ?: parent?.stats ?: emptyMap(),
                combatType?.let { CombatTypes[it] } ?: parent?.combatType,
                weaponDetails?.get(manager) ?: parent?.weaponDetails,
                passiveEffect?.get(manager) ?: parent?.passiveEffect,
                parent?.stackDetails ?: emptyList()
            )
        }
    }
}
