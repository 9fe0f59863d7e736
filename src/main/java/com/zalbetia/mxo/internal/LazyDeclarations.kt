/*
 * Creates a lazy value with no locking; read it from one thread only.
 */
package com.zalbetia.mxo.internal

@InternalZalbetiaMarketingApi
public fun <T> lazyUnsafe(operation: () -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE, operation)
