package com.zalbetia.mxo.internal.runtime

import app.model2.PropertiesSerializer
import kotlinx.serialization.Serializable

/**
 * An immutable map of [String] keys to [String] values.
 *
 * @param props The map whose copy backs this [Properties] instance.
 */
@Serializable(with = PropertiesSerializer::class)
public class Properties(props: Map<String, String> = emptyMap()) : Map<String, String> by props.toMap() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Only an exact Properties class matches, so a plain Map holding the same entries is not
        // equal here.
        if (Properties::class.java != other?.javaClass) return false

        other as Properties

        if (other.size != size) return false

        return other.entries.all { containsEntry(it) }
    }

    private fun containsEntry(entry: Map.Entry<Any?, Any?>?): Boolean {
        if (entry == null) return false
        val key = entry.key
        val value = entry.value
        val ownValue = (key as? String)?.let { get(it) }
        // Matching values count only when the key is a String actually present in this map.
        return if (value == ownValue) ownValue != null || key is String && containsKey(key) else false
    }

    /**
     * Every instance shares one hash code. This stays consistent with equals, but all instances
     * fall into one hash bucket.
     */
    override fun hashCode(): Int = Properties::class.java.hashCode()

    /**
     * Provides a string representation of the immutable [Properties] object:
     *
     * ```
     * Properties{
     * 'first_key' = 'value of first key'
     * 'second_key' = 'value of second key'
     * .
     * .
     * .
     * 'nth_key' = 'value of nth key'
     * }
     * ```
     *
     * @return a string representation of this [Properties] object
     */
    override fun toString(): String {
        // An empty instance prints as "Properties{", a newline, then "}".
        return StringBuilder("Properties{").apply {
            appendLine()
            for ((key, value) in this@Properties) {
                append("'$key' = '$value'")
                appendLine()
            }
            append("}")
        }.toString()
    }

    /**
     * Gives access to `Companion.serializer()`, which the serialization plugin makes return the
     * [PropertiesSerializer].
     */
    public companion object
}
