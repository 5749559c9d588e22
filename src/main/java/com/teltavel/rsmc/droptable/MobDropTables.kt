/*
 * Each entity type's entry is stored as parsed, and CombatHandler turns it into pickers for
 * DropTables.getDrops.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef

/**
 * The tables a mob killed by a player rolls, by entity type: `{"minecraft:zombie": {"tables": {"mob.bones": 1.0}}}`.
 */
object MobDropTables : StringValueDataManager<MobDropTables.Entry>("mobDropTables", Entry::class) {
    data class Entry(val tables: Map<String, Double>?) : PluginObject, PluginDef<Entry> {
        /**
         * A null map gives no pickers, so the mob drops nothing extra; each chance is tested on
         * its own, so several tables can drop at once.
         */
        val pickers get() = tables.orEmpty().map { (table, chance) -> DropPicker(table, chance) }

        override fun process(name: String, manager: PluginManager) {
            MobDropTables[name] = this
        }

        override fun toDef() = this
    }
}
