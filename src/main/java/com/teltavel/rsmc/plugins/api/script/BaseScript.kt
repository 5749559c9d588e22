package com.teltavel.rsmc.plugins.api.script

interface BaseScript {
    /**
     * Defaults to null, so implementations without properties need not override this.
     */
    val properties: Map<String, Any>? get() = null
}
