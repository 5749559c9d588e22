package com.teltavel.rsmc.plugins.json

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.ToolRequirements

/**
 * Skills needed to use the tool item named by the key.
 */
data class ToolRequirementDef(val skills: Map<String, MapSkillDef>?) : PluginDef<SkillRequirements> {
    override fun process(name: String, parent: SkillRequirements?, manager: PluginManager) {
        // Names that are not registered items are skipped.
        val item = getItem(name) ?: return
        ToolRequirements[item] = skills?.resolve() ?: parent ?: SkillRequirements()
    }
}
