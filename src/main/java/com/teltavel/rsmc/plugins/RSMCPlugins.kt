package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.builtin.mobs.BuiltinDropTables

/**
 * The mod's plugins. The data managers (in load order) and the builtin script providers are joined
 * into the manager here; `pluginManager.load()` loads them.
 */
object RSMCPlugins {
	val pluginManager = PluginManager(
		dataManagers = listOf(),
		builtinProviders = mapOf(),
		builtinPlugins = listOf(BuiltinDropTables()),
	)
}
