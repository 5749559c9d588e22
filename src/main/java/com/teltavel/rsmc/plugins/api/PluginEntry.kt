package com.teltavel.rsmc.plugins.api

import java.io.File

/**
 * One plugin folder, offered to the object providers.
 */
class PluginEntry(val name: String, val root: File)
