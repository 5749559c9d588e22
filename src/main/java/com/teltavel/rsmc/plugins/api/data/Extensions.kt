/*
 * Runs a builtin block with the manager itself as receiver.
 */
package com.teltavel.rsmc.plugins.api.data

fun <T : DataManager<*>> T.builtin(block: T.(Map<String, Any>) -> Unit) {
    addBuiltin { this.block(it) }
}
