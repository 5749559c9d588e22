/*
 * Stores plugin objects in an insertion-ordered map keyed by `K`. Subclasses supply the conversion
 * between keys and strings. Name-based lookups go through that conversion, and dumps write the
 * keys back as strings. Writes happen only while loading, and `checkHash` reports whether the
 * key/def contents changed since its last call.
 */
package com.teltavel.rsmc.plugins.api.data

import com.google.gson.Gson
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import java.io.File
import java.util.Random
import kotlin.collections.randomOrNull
import kotlin.random.asKotlinRandom
import kotlin.reflect.KClass

abstract class KeyValueDataManager<K, V : PluginObject>(name: String, defType: KClass<out PluginDef<V>>) :
    DataManager<V>(name, defType), Iterable<V> {
    private val items = mutableMapOf<K, V>()

    private var hash: Int? = null

    /**
     * These are live views of the backing map, not copies.
     */
    val keys: Collection<K> get() = items.keys
    val allItems: Collection<V> get() = items.values
    val entries: Map<K, V> get() = items

    operator fun get(id: K) = items[id]

    /**
     * A duplicate key is only logged; the new item replaces the old one.
     */
    operator fun set(id: K, item: V) {
        checkLoading()
        val previous = items[id]
        if(previous != null)
            LOGGER.info("adding duplicate key ${id} in ${this::class.simpleName}")
        items[id] = item
    }

    fun remove(id: K) {
        checkLoading()
        items.remove(id)
    }

    /**
     * Returns null when the name cannot be converted to a key or the key is absent.
     */
    final override fun getItem(name: String): V? = getKeyFromString(name)?.let { get(it) }

    final override fun removeItem(name: String) {
        getKeyFromString(name)?.let { remove(it) }
    }

    abstract fun getKeyFromString(key: String): K?
    abstract fun getKeyAsString(key: K): String

    /**
     * Writes `./rsmc/plugins/dump/<name>.json` as an object of string key to def. Items whose
     * `toDef` is null are skipped, and no file is written if none remain. Write errors are
     * printed, not rethrown.
     */
    final override fun dumpItems(gson: Gson) {
        File("./rsmc/plugins/dump").let {
            it.mkdirs()

            val map = items.mapNotNull { (key, item) ->
                val def = item.toDef()
                if (def != null) getKeyAsString(key) to def else null
            }.toMap()

            if (map.isEmpty()) return@let

            try {
                File(it, "${name}.json").let { file ->
                    file.createNewFile()
                    file.writer().use { writer ->
                        gson.toJson(map, writer)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Returns null when there are no items.
     */
    fun randomOrNull(random: Random) = allItems.randomOrNull(random = random.asKotlinRandom())

    open fun clearExtra() {

    }

    final override fun clear() {
        items.clear()
        clearExtra()
    }

    /**
     * The first call always returns true. After that it returns true only when the hash of the
     * key/def pairs differs from the stored one, and it stores the new hash.
     */
    fun checkHash(): Boolean {
        val newHash = items.map { it.key to it.value.toDef() }.hashCode()
        val currentHash = hash

        if (currentHash == null || newHash != currentHash) {
            hash = newHash
            return true
        } else {
            return false
        }
    }

    final override fun loadItems() {
        items.values.forEach { it.onAdded() }
    }

    final override fun unloadItems() {
        items.values.forEach { it.onRemoved() }
    }

    override fun iterator(): Iterator<V> {
        return allItems.iterator()
    }
}
