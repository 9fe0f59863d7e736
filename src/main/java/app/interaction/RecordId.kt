/*
 * Wraps a nullable string id used as a data-source key, with value equality and a Long view.
 */
package app.interaction


import datasource.Identifier
import datasource.DataSourceKey
class RecordId private constructor(
        val value: String?) : DataSourceKey, Identifier
{
    companion object
    {
        fun of(value: String?) = RecordId(value)

        // EMPTY equals of(null).
        val EMPTY = RecordId(null)
    }

    // A null or non-numeric value gives null.
    fun asLong() = value?.toLongOrNull()

    // Equal only to another RecordId holding the same value.
    override fun equals(other: Any?) = other is RecordId && other.value == value

    override fun hashCode() = value?.hashCode() ?: 0

    override fun toString() = value ?: ""
}
