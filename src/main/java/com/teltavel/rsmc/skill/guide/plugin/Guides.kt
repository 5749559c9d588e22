/*
 * Builds skill guide entries for items and registers them with this data manager, which also loads
 * entries from "guides" definitions. Each public helper derives a title, notification and
 * description from translation keys, reads the item's stack and skill requirements, and makes one
 * TitledItemGuide per required skill at that skill's level. Equipment helpers pass through
 * getGuidesFromRequirements and getGuides into the private addGuidesFromRequirements, which also
 * appends the other skills' requirements to each description. Every guide is wrapped in a
 * PluginGuide and added as an item of this manager.
 */
package com.teltavel.rsmc.skill.guide.plugin

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.getToolRequirement
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.ListDataManager
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.SkillGuide
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

object Guides: ListDataManager<PluginGuide>("guides", PluginGuide.Def::class){
    /**
     * ItemValues is listed as a dependency, so this manager is ordered after it.
     */
    override fun getDependencies(list: List<DataManager<*>>) = listOf(ItemValues)
    /**
     * Lets call sites write skill.addItem(guide); the category defaults to the general one.
     */
    fun SkillBase.addItem(guide: Guide, category: String = SkillGuide.GENERAL) = addItem(PluginGuide(this, category, guide))
    /**
     * For key "sword" the keys become guide.sword.notification and guide.sword.description, and
     * the title is the stack's hover name.
     */
    fun addEquipmentGuidesForItem(item: Item, key: String, category: String) = addEquipmentGuidesForItem(item, "guide.$key.notification", "guide.$key.description", category)
    fun addEquipmentGuidesForItem(item: Item, notification: String, description: String, category: String) = getGuidesFromRequirements(item, notification, description, category, ItemStack::getHoverName)
    /**
     * The title is the translation of material.rsmc.<materialName> rather than the item's own
     * name.
     */
    fun addEquipmentGuidesForMaterial(item: Item, materialName: String, key: String, category: String) = addEquipmentGuidesForMaterial(item, "material.rsmc.$materialName","guide.$key.notification", "guide.$key.description", category)
    fun addEquipmentGuidesForMaterial(item: Item, materialName: String, notification: String, description: String, category: String) = getGuidesFromRequirements(item, notification, description, category ) { TranslatableComponent(materialName) }

    fun addGuidesFromRequirements(stack: ItemStack, req: SkillRequirements, key: String){
        // Unlike the equipment helpers, the category here is the key guide.$key.category itself.
        addGuidesFromRequirements(stack, req, "guide.$key.notification","guide.$key.description","guide.$key.category")
    }

    fun addGuidesFromRequirements(stack: ItemStack, req: SkillRequirements, notification: String, description: String, category: String){
        addGuidesFromRequirements(stack, req, stack.hoverName, notification, description){ skill, guide -> skill.addItem(guide, category)}
    }

    fun addToolGuides(item: Item, key: String, category: String){
        // Items without a tool requirement get no guides, and tool guides carry no lines about
        // other skills.
        getToolRequirement(item)?.let{ requirements ->
            val stack = getStack(item)
            val title = stack.hoverName
            val notification = TranslatableComponent("guide.$key.notification", title)
            val description = listOf(TranslatableComponent("guide.$key.description", title))
            for((skill, level) in requirements) {
                skill.addItem(TitledItemGuide(level, stack, title, notification, description), category)
            }
        }
    }

    private fun getGuidesFromRequirements(item: Item, notification: String, description: String, category: String, getTitle: (ItemStack) -> Component){
        // Items without equipment details get no guides.
        item.equipmentDetails?.let{ details ->
            getGuides(item, notification, description, category, getTitle, details::getEquipRequirements)
        }
    }

    // Each skill's guide also lists the requirements of the other skills.
    private fun addGuidesFromRequirements(stack: ItemStack, req: SkillRequirements, title: Component, notification: String, description: String, callback: (SkillBase, Guide) -> Unit){
        // Each skill's requirement line is built once here, so every guide below can reuse it.
        val mapped = req.map { (skill, level) -> Triple(skill, level, TranslatableComponent("guide.require_other.description", skill.displayName, level)) }
        for((skill, level, _) in mapped){
            // Example: requirements Attack 40 and Defence 20 give an Attack guide at level 40
            // whose description ends with the Defence 20 line, and the reverse. Lines are filtered
            // by skill, so two entries for one skill leave out each other's lines.
            val components = mapped.filter { it.first != skill }.map { it.third }
            val guide = TitledItemGuide(level, stack, title, TranslatableComponent(notification, title), listOf(TranslatableComponent(description, title)) + components)
            callback(skill, guide)
        }
    }

    private fun getGuides(item: Item, notification: String, description: String, category: String, getTitle: (ItemStack) -> Component, getRequirements: (ItemStack) -> SkillRequirements){
        // The title and the requirements are both read from this one stack.
        val stack = getStack(item)
        addGuidesFromRequirements(stack, getRequirements(stack), getTitle(stack), notification, description){ skill, guide -> skill.addItem(guide, category)}
    }
}
