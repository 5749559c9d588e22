package com.teltavel.rsmc.skill

import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager
import com.teltavel.rsmc.plugins.json.BreakRequirementDef

/**
 * Manages SkillRequirements values under "breakRequirements", defined by BreakRequirementDef.
 */
object BreakRequirements : ItemValueDataManager<SkillRequirements>("breakRequirements", BreakRequirementDef::class)
