/*
 * Declares one ItemValueDataManager of SkillRequirements named "toolRequirements", read through
 * ToolRequirementDef.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager
import com.teltavel.rsmc.plugins.json.ToolRequirementDef

object ToolRequirements : ItemValueDataManager<SkillRequirements>("toolRequirements", ToolRequirementDef::class)
