package app.capture8

import datasource.Identifier
import kotlinx.serialization.Serializable

@Serializable
internal class ElementName private constructor(private val value: String?) : Identifier {

    /**
     * Two names are equal only when their wrapped strings are equal.
     */
    override fun equals(other: Any?): Boolean = value != null && other is ElementName && other.value == value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    /**
     * Returns the raw wrapped string, or "null" if none is held.
     */
    override fun toString(): String = value.toString()

    /** Companion object for ElementName. */
    companion object {

        /**
         * Converts a nullable [value] to an instance of [ElementName] or `null` if [value] is `null`.
         *
         * @param value A nullable [value] of [ElementName].
         */
        fun ofNullable(value: String?): ElementName? = value?.let { ElementName(it) }
    }
}
