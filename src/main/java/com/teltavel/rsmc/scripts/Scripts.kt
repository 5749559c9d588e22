package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import kotlin.reflect.KClass
import kotlin.reflect.full.allSuperclasses
import kotlin.reflect.full.isSubclassOf

/**
 * The single argument a script function gets; scripts read the values by name.
 */
fun getArgs(args: Map<String, Any?>): Any = args

fun getArgs(args: List<Pair<String, Any?>>): Any = getArgs(args.toMap())

/**
 * The type segment of builtin script names: the script interface's name (for a class, that of the
 * script interface it implements) without "Script", in lower case, e.g. SpellScript gives "spell"
 * and DropProvider "dropprovider".
 */
fun getScriptType(target: KClass<out BaseScript>): String =
    (if (target.java.isInterface) target else target.allSuperclasses.first { it.java.isInterface && it != BaseScript::class && it.isSubclassOf(BaseScript::class) })
        .simpleName!!.removeSuffix("Script").lowercase()

/**
 * The name of the def the script was resolved from, else "builtin/<type>/<class name>", with its
 * properties.
 */
fun BaseScript.toDef(): ScriptDef = ScriptDef(BaseScript.madeFrom[this]?.name ?: "builtin/${getScriptType(this::class)}/${this::class.simpleName}", properties)

fun SkillRequirements.toMapSkillDef(): Map<String, MapSkillDef> =
    associate { data -> data.toDef().let { data.skillBase.name to MapSkillDef(it.level, it.exp, it.useEffective) } }
