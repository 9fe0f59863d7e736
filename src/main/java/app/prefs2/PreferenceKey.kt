/*
 * Models preference keys as a closed set of variants, each with a name, an owner and a string
 * value, and each tagged with a random Long id. Simple keys fix their owner to "this" and reuse
 * their name as the value.
 */
package app.prefs2

import kotlin.random.Random
import datasource.Identifiable
import datasource.Identifier

sealed class PreferenceKey : Identifiable {
    /**
     * Set in the base class body and not the constructor, so data-class equals ignores it: two
     * equal keys carry different ids, and id collisions are not checked.
     */
    override val id: Identifier = LongKeyId(Random.Default.nextLong())
    abstract val name: String
    abstract val belongsTo: String
    abstract val stringValue: String

    data class SimplePreferenceKey(override val name: String):PreferenceKey(){
        /**
         * A SimplePreferenceKey always belongs to "this", and its value is its own name.
         */
        override val belongsTo: String = "this"
        override val stringValue: String = name
    }

    data class NumericKey(override val name: String, override val belongsTo: String, override val stringValue: String) : PreferenceKey()
    data class StringKey(override val name: String, override val belongsTo: String, override val stringValue: String) : PreferenceKey()
    data class BoolKey(override val name: String, override val belongsTo: String, override val stringValue: String) : PreferenceKey()

    // Random numeric identifier assigned to each key.
    @JvmInline
    private value class LongKeyId(private val value: Long) : Identifier {
        override fun toString(): String {
            return value.toString()
        }
    }
}
