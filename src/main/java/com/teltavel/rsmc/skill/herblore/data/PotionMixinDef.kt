/*
 * Shared processing for mixin definitions: each implementation supplies the raw fields and the
 * target manager, and process turns them into a PotionMixin stored there under the item named by
 * the definition.
 */
package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.getRgb
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries

interface PotionMixinDef: PluginDef<PotionMixin> {

    val skills: Map<String, MapSkillDef>?
    val staticPotency: Int?
    val dynamicPotency: Double?
    val color: String?
    val target: KeyValueDataManager<Item, PotionMixin>

    override fun process(name: String, parent: PotionMixin?, manager: PluginManager) {
        // If the id is not found in the item registry, nothing is stored.
        val item = ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name)) ?: return
        val requirements = skills?.let { resolve(it) }
            ?: parent?.requirements
            ?: SkillRequirements()
        // Each value comes from the definition, else from the parent, else from a default. For
        // example, if staticPotency is absent and the parent's is 3, potency is 3; with no parent,
        // it is 0.
        val potency = staticPotency ?: parent?.staticPotency ?: 0
        val dynamic = dynamicPotency ?: parent?.dynamicPotency ?: 0.0
        val colorValue = color?.let { getRgb(it)} ?: parent?.color ?: 0

        target[item] = PotionMixin(requirements, potency, dynamic, colorValue)
    }
}
