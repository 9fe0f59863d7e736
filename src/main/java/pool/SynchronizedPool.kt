/*
 * Wraps SimplePool so that acquire and release both run under one private lock, which serializes
 * pool access across threads.
 */
package pool

import androidx.core.util.Pools

open class SynchronizedPool<T : Any>(maxSize: Int) : Pools.SimplePool<T>(maxSize) {
    private val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }
}
