package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.getRgb
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.json.common.WeightedColorDef
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry
import kotlin.reflect.KProperty0

/**
 * Null for names that are not registered, instead of the registry's default entry.
 */
fun <T> IForgeRegistry<T>.getOrNull(key: ResourceLocation): T? = if (containsKey(key)) getValue(key) else null

/**
 * The item registered under a name such as "rsmc:item_gold_coin", or null.
 */
fun getItem(name: String): Item? = ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name))

// Renamed on the JVM: its getter would clash with getItem.
@get:JvmName("itemOf")
val String.item: Item? get() = getItem(this)

/**
 * Keys are skill names; unknown skills are dropped.
 */
fun <V> Map<String, V>.getSkills(): Map<SkillBase, V> = mapNotNull { (name, value) -> Skills[name]?.let { it to value } }.toMap()

/**
 * Property name to current value, so a script can be rebuilt from its constructor parameters.
 * Null values are left out.
 */
fun propMap(vararg properties: KProperty0<*>): Map<String, Any> =
    properties.mapNotNull { property -> property.get()?.let { property.name to it } }.toMap()

/**
 * Unknown skills are dropped.
 */
fun Map<String, MapSkillDef>.resolve(): SkillRequirements =
    map { (skill, def) -> SkillData.Def(skill, def.level, def.exp, def.useEffective) }.resolve()

@JvmName("resolveMap")
fun resolve(skills: Map<String, MapSkillDef>): SkillRequirements = skills.resolve()

fun List<SkillData.Def>.resolve(): SkillRequirements = SkillRequirements(mapNotNull { it.get() })

@JvmName("resolveList")
fun resolve(skills: List<SkillData.Def>): SkillRequirements = skills.resolve()

/**
 * Unreadable colours become 0 and a missing weight 1.
 */
@JvmName("resolveColors")
fun List<WeightedColorDef>.resolve(): List<WeightedObject<Int>> =
    map { WeightedObject(it.color?.let(::getRgb) ?: 0, it.weight ?: 1f) }
