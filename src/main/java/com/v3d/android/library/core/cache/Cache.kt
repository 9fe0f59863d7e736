/*
 * Keeps values in a string-keyed map with the time each was stored, and drops an entry only when
 * get finds it older than timeout milliseconds. Keys are compared only by their key string, so two
 * keys with the same string share one entry.
 */
package com.v3d.android.library.core.cache

import androidx.annotation.Keep
import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable
import util.log.Log2

/**
 * A timed in-memory cache.
 */
@Keep
open class Cache<K : Cache.CacheKey, V>(var timeout: Long) {
    protected val cache: MutableMap<String, ValueHolder<V>> = LinkedHashMap()

    open fun add(key: K, `object`: V) {
        cache[key.key] = ValueHolder(`object`)
    }

    /**
     * Converts the timeout to milliseconds, so 5 with TimeUnit.MINUTES gives 300000.
     */
    constructor(timeout: Long, unit: TimeUnit) : this(unit.toMillis(timeout))

    open fun clear() {
        cache.clear()
    }

    open operator fun get(key: K): V? {
        val valueHolder = cache[key.key]
        return when {
            valueHolder != null -> {
                if (isExpired(valueHolder)) {
                    remove(key)
                    null
                } else {
                    valueHolder.value
                }
            }
            else -> null
        }
    }

    protected fun isExpired(valueHolder: ValueHolder<V>): Boolean {
        // The test is strictly greater: with a timeout of 1000 and a timestamp of 5000, a read at
        // 6000 still returns the value and a read at 6001 removes it.
        val expired = System.currentTimeMillis() - valueHolder.timestamp > timeout
        Log2.verbose(TAG, "isExpired($valueHolder) = $expired")
        return expired
    }

    open fun remove(key: K) {
        Log2.verbose(TAG, "remove($key)")
        cache.remove(key.key)
    }

    @Keep
    interface CacheKey {
        val key: String
    }

    @Serializable
    @Keep
    data class ValueHolder<V>(
        val value: V,
        val timestamp: Long = System.currentTimeMillis()
    )

    companion object {
        private const val TAG = "Cache"
    }
}
