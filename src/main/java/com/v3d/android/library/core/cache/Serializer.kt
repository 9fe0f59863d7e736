package com.v3d.android.library.core.cache

/**
 * Turns the values of a [DiskCache] into strings and back; null when that fails.
 */
interface Serializer<V> {
    fun serialize(`object`: V): String?

    fun deserialize(serialized: String): V?
}
