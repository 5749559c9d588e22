/*
 * Describes one potion ingredient through its item, color, skill requirements and effect name.
 * Access checks, applying requirements on use and the requirement lines of the tooltip all go
 * through the requirements object. When the plugin system adds or removes the ingredient, its
 * single prebuilt guide is added to or removed from the herblore skill guide under the ingredients
 * category. The nested Def turns a definition named by an item id into an ingredient and stores it
 * in Ingredients, and toDef converts an ingredient back into a Def.
 */
package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.getColorString
import com.teltavel.rsmc.getRgb
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries

class PotionIngredient(
    val item: Item,
    val color: Int,
    val requirements: SkillRequirements,
    val effectName: String
): PluginObject {

    /**
     * Must stay above guide, because makeGuide reads it; if the order were swapped, it would still
     * be null when the guide is built.
     */
    private val effectDescription = TranslatableComponent(DESCRIPTION, effectName)
    private val guide = makeGuide()



    fun canPlayerAccess(player: Player): Boolean {
        return requirements.canAccess(player)
    }

    fun onUse(player: Player) {
        requirements.applyAll(player)
    }

    fun addTooltip(player: Player, toolTip: MutableList<Component>) {
        toolTip.add(effectDescription)
        toolTip.addAll(requirements.getTextComponents(player))
    }

    /**
     * onAdded and onRemoved pass the same guide instance, which is created once at construction.
     */
    override fun onAdded() {
        Skills.HERBLORE.skillGuide.addGuide(guide, CATEGORY)
    }

    override fun onRemoved() {
        Skills.HERBLORE.skillGuide.removeGuide(guide, CATEGORY)
    }

    private fun makeGuide(): Guide {
        val itemStack = ItemStack(item)
        return TitledItemGuide(
            requirements.level,
            itemStack,
            TranslatableComponent(
                NOTIFICATION,
                itemStack.m_41786_()
            ),
            listOf(
                effectDescription,
            )
        )
    }

    override fun toDef(): Def {
        return Def(getColorString(color), effectName, requirements.map { it.toDef() })
    }

    class Def(
        val color: String?,
        val effect: String?,
        val requirements: List<SkillData.Def>?
    ) : PluginDef<PotionIngredient> {
        override fun process(name: String, parent: PotionIngredient?, manager: PluginManager) {
            // If the id is not found in the item registry, processing stops and nothing is stored.
            val item = ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name)) ?: return
            // Each field falls back to the parent's value. If neither the definition nor the
            // parent has an effect, the entry is skipped, while color falls back to 0 and
            // requirements to an empty set. Example: a definition that gives only a color, with a
            // parent, keeps the parent's effect and requirements.
            val effect = effect ?: parent?.effectName ?: return
            val colorValue = color?.let { getRgb(it) } ?: parent?.color ?: 0
            val req = requirements?.let { resolve(it) }
                ?: parent?.requirements
                ?: SkillRequirements()

            Ingredients[item] = PotionIngredient(
                item,
                colorValue,
                req,
                effect
            )
        }
    }

    companion object {
        private const val CATEGORY = "guide.herblore.ingredients.category"
        private const val NOTIFICATION = "guide.herblore.ingredients.notification"
        private const val DESCRIPTION = "guide.herblore.ingredients.description"
    }

}
