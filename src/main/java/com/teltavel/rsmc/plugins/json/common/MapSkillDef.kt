package com.teltavel.rsmc.plugins.json.common

/**
 * One skill requirement in a map keyed by skill name; the fields are those of SkillData.Def.
 */
data class MapSkillDef(val level: Int?, val exp: Double?, val useEffective: Boolean?)
