/*
 * Keeps ConstructionData per item, loaded under the "construction" name through
 * ConstructionData.Def, and offers a Block extension that registers entries from code.
 */
package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.level.block.Block

object Constructions : ItemValueDataManager<ConstructionData>("construction", ConstructionData.Def::class) {
    /**
     * Builds the same guide and data as Def.process, but from explicit values. It prefixes the
     * category with "guide.construction.category." and stores the entry under the block's item.
     * craftTime defaults to 10, as it does in Def.
     */
    fun Block.addConstruction(level: Int, exp: Double, category: String, nailPower: Int, prefab: Boolean, craftTime: Int = 10) {
        val req = SkillRequirements().require(Skills.CONSTRUCTION, level, exp)

        val item = this.stack
        val notification = TranslatableComponent("guide.construction.notification", item.hoverName)
        val lines = listOf(
            TranslatableComponent("guide.construction.description", item.hoverName),
            TranslatableComponent("guide.construction.nail_value", nailPower)
        )
        val guide = TitledItemGuide(
            level,
            item,
            notification,
            lines
        )
        this.asItem().let {
            this@Constructions[it] = ConstructionData(
                req,
                nailPower,
                prefab,
                craftTime,
                "guide.construction.category.$category",
                guide
            )
        }
    }
}
