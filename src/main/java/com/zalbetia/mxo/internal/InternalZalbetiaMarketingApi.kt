package com.zalbetia.mxo.internal

/**
 * Marks the SDK's own helpers (lazyUnsafe, the reflection helpers, MXOException) as meant for its
 * packages only. It carries no opt-in level, so callers need no opt-in.
 */
@Retention(AnnotationRetention.BINARY)
public annotation class InternalZalbetiaMarketingApi
