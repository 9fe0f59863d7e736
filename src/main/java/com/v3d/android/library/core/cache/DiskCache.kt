/*
 * Extends the in-memory cache by also writing each entry to named preferences, as JSON holding the
 * stored time and the value text from the supplied serializer. Writes and removals go to both
 * layers. get tries memory first and then falls back to preferences, dropping entries that are
 * expired or cannot be decoded and reloading valid ones into memory.
 */
package com.v3d.android.library.core.cache

import android.content.Context
import androidx.annotation.Keep
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.prefs.NamedPreferences

/**
 * A Cache that is persisted to disk.
 *
 * If an instance is retrieved from memory, its expiration time is *not* refreshed.
 */
@Keep
class DiskCache<K : Cache.CacheKey, V>(
    context: Context,
    timeout: Long,
    private val serializer: Serializer<V>
) : Cache<K, V>(timeout) {

    /**
     * Every instance opens preferences under the same name, so entries from different instances
     * are told apart only by their key strings.
     */
    private val preferences = NamedPreferences(context, "DiskCache", Context.MODE_PRIVATE)

    constructor(
        context: Context,
        timeout: Long,
        unit: TimeUnit,
        serializer: Serializer<V>
    ) : this(context, unit.toMillis(timeout), serializer)

    /**
     * Stores the timestamp as a decimal string next to the value string, so the value type only
     * needs the string-based Serializer.
     */
    private val valueHolderSerializer: Serializer<ValueHolder<V>> = object : Serializer<ValueHolder<V>> {
        override fun deserialize(serialized: String): ValueHolder<V>? {
            return try {
                try {
                    val map: HashMap<String, String> =
                        Json.decodeFromString(serialized)
                    val timestamp = map["timestamp"]
                    val value = map["value"]
                    // A missing field, a non-numeric timestamp, undecodable JSON or a null from
                    // the value serializer all yield null, which get treats as a corrupt entry.
                    when {
                        timestamp != null && value != null -> {
                            val deserializedValue = serializer.deserialize(value)
                            when {
                                deserializedValue != null -> ValueHolder(
                                    deserializedValue,
                                    timestamp.toLong()
                                )
                                else -> null
                            }
                        }
                        else -> null
                    }
                } catch (e: NumberFormatException) {
                    null
                }
            } catch (e: SerializationException) {
                null
            }
        }

        override fun serialize(`object`: ValueHolder<V>): String? {
            return try {
                val map = hashMapOf(
                    "timestamp" to `object`.timestamp.toString(),
                    "value" to serializer.serialize(`object`.value)
                )
                Json.encodeToString(map)
            } catch (e: SerializationException) {
                null
            }
        }
    }

    override fun add(key: K, `object`: V) {
        super.add(key, `object`)
        // A separate holder is made here, so its timestamp is read again and can be slightly later
        // than the in-memory one.
        val out = ValueHolder(`object`)
        preferences.edit().putString(key.key, valueHolderSerializer.serialize(out)).apply()
    }

    override fun clear() {
        super.clear()
        preferences.edit().clear().apply()
    }

    override operator fun get(key: K): V? {
        // When the in-memory entry has expired, super.get calls remove, which this class
        // overrides, so the stored copy is deleted as well and the preferences lookup below finds
        // nothing.
        return when (val inMemory: V? = super.get(key)) {
            null -> {
                val serialized = preferences.getString(key.key, null)
                if (serialized != null) {
                    val deserialized = valueHolderSerializer.deserialize(serialized)
                    when {
                        deserialized != null -> {
                            if (isExpired(deserialized)) {
                                remove(key)
                                null
                            } else {
                                // The entry is reloaded with its stored timestamp, so it still
                                // expires relative to when it was first written.
                                cache[key.key] = deserialized
                                deserialized.value
                            }
                        }
                        else -> {
                            remove(key)
                            null
                        }
                    }
                } else {
                    null
                }
            }
            else -> inMemory
        }
    }

    override fun remove(key: K) {
        super.remove(key)
        preferences.edit().remove(key.key).apply()
    }

    /**
     * Adds the value, keeping it only in memory when [inMemoryOnly] is set.
     */
    fun add(key: K, `object`: V, inMemoryOnly: Boolean = false) {
        if (inMemoryOnly) {
            super.add(key, `object`)
        } else {
            // With two arguments this call resolves to the override above rather than back to this
            // overload, so it writes to both memory and preferences.
            add(key, `object`)
        }
    }
}
