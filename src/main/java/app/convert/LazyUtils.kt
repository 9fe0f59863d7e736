package app.convert

import app.convert.LazyUtils.lazyOperation

object LazyUtils {
    /**
     * Creates a [Lazy] without synchronization that runs [operation] on first access.
     */
    @JvmStatic
    fun <T> lazyOperation(operation: () -> T): Lazy<T> {
        // Concurrent first access may run the operation more than once; use from one thread.
        return lazy(LazyThreadSafetyMode.NONE, initializer = operation)
    }

    @JvmStatic
    fun <T> createLazy(operation: () -> T): Lazy<T> = lazyOperation(operation)
}
