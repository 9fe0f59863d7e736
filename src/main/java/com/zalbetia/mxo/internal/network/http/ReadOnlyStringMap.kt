package com.zalbetia.mxo.internal.network.http

import app.http.HttpHeadersSerializer
import kotlinx.serialization.Serializable

/**
 * A read-only map of string keys and values.
 */
@Serializable(with = HttpHeadersSerializer::class)
class ReadOnlyStringMap(
    initial: Map<String, String> = emptyMap()
) : Map<String, String> {

    // The map object that holds the key-value pairs.
    private val map = HashMap(initial)

    /**
     * Defines a companion object that provides an empty read-only string map.
     */
    companion object {

        /**
         * A singleton instance of an empty read-only string map.
         */
        private val EMPTY = ReadOnlyStringMap()

        /**
         * Returns a singleton instance of an empty read-only string map.
         *
         * @return A read-only string map.
         */
        fun empty() = EMPTY
    }

    // -------------------------
    // region :: Lookups
    // -------------------------

    /**
     * Returns `true` if the map contains the given key.
     *
     * @param key The key to check.
     */
    fun hasKey(key: String) = map.containsKey(key)

    /**
     * Returns `true` if the map contains the given value.
     *
     * @param value The value to check.
     */
    fun hasValue(value: String) = map.containsValue(value)

    /**
     * Returns the value associated with the given key, or `null` if the map does not contain the key.
     *
     * @param key The key to retrieve the value for.
     */
    fun getValueFor(key: String) = map[key]

    // -------------------------
    // region :: Quick Builder
    // -------------------------

    /**
     * Returns a builder object that can be used to modify the contents of the read-only string map.
     */
    fun toBuilder() = ReadOnlyStringMapBuilder(this)

    /**
     * Used to modify the contents of the read-only string map.
     *
     * @param initial The initial map to populate the builder with.
     */
    class ReadOnlyStringMapBuilder(initial: Map<String, String>) {

        // The map object that holds the key-value pairs.
        private val map = initial.toMutableMap()

        /**
         * Returns a new read-only string map with the modifications made.
         */
        fun build() = ReadOnlyStringMap(map)

        /**
         * Adds a new key-value pair to the read-only string map.
         *
         * @param key The key to add to the map.
         * @param value The value to add to the map.
         */
        fun put(key: String, value: String): ReadOnlyStringMapBuilder = this.apply {
            // Putting an existing key replaces its value. The builder works on its own copy, so
            // the map it started from is unchanged.
            map[key] = value
        }

        /**
         * Removes a key-value pair from the read-only string map.
         *
         * @param key The key to remove from the map.
         */
        fun remove(key: String): ReadOnlyStringMapBuilder = this.apply {
            // Removing an absent key changes nothing. Like put, it returns this builder so calls
            // can be chained.
            map.remove(key)
        }
    }
    // endregion

    // -------------------------
    // region :: Map Implementation
    // -------------------------

    override val size: Int get() = map.size
    /**
     * These views come from the backing HashMap, so iteration order is not insertion order, even
     * when the builder's map kept one.
     */
    override val entries: Set<Map.Entry<String, String>> get() = map.entries
    override val keys: Set<String> get() = map.keys
    override val values: Collection<String> get() = map.values

    override fun isEmpty() = map.isEmpty()

    /**
     * The Map overrides delegate to the named helpers, so both entry points give the same answer.
     */
    override fun containsKey(key: String) = hasKey(key)

    override fun containsValue(value: String) = hasValue(value)

    /**
     * Returns null when the key is absent.
     */
    override fun get(key: String) = getValueFor(key)
}
