/*
 * Keeps values in insertion order until the clock reaches each value's expiration. Both put and
 * values take the same lock and purge expired entries before they change or read the list.
 */
package cache

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Minimal in-memory store of values that expire a given time after they were `put`.
 */
public class ExpiringCache(
    private val clock: Clock,
) {
    private data class Entry(val value: Any?, val expiration: Long)

    private val lock = ReentrantLock()
    private val entries = mutableListOf<Entry>()

    private fun evictExpired() {
        val now = clock.now()
        /**
         * An entry is gone once now equals its expiration, so with a ttl of 0 the entry expires at
         * the moment it is put.
         */
        entries.removeAll { now >= it.expiration }
    }

    public fun put(value: Any?, ttl: Long) {
        // The expiration is computed before the lock is taken: a now of 100 and a ttl of 50 give
        // 150.
        val entry = Entry(value, clock.now() + ttl)
        lock.withLock {
            evictExpired()
            entries.add(entry)
        }
    }

    public fun values(): List<Any?> = lock.withLock {
        evictExpired()
        entries.map { it.value }
    }
}
