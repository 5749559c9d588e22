/*
 * Lenient casts for untyped script values: each returns null instead of throwing on a mismatched
 * type, and the numeric ones accept any Number and convert it, so 3.7 gives polyInt 3.
 */
package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.scripts.getArgs

val Any?.polyInt: Int?
    get() = (this as? Number)?.toInt()

val Any?.polyLong: Long?
    get() = (this as? Number)?.toLong()

val Any?.polyFloat: Float?
    get() = (this as? Number)?.toFloat()

val Any?.polyDouble: Double?
    get() = (this as? Number)?.toDouble()

val Any?.polyBoolean: Boolean?
    get() = this as? Boolean

val Any?.polyString: String?
    get() = this as? String

/**
 * The cast is unchecked, so any Map passes whatever its key types.
 */
val Any?.polyMap: Map<String, Any>?
    @Suppress("UNCHECKED_CAST")
    get() = this as? Map<String, Any>

fun InvocableScript.invokeWithList(name: String, args: () -> List<Pair<String, Any?>>): Any? {
    return invokeIfPresent(name) { getArgs(args()) }
}
