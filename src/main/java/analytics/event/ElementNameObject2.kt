/*
 * Wraps one string in an inline value class, which kotlinx.serialization encodes as the bare
 * string.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Schema wrapper for ElementNameObject
 */
@Serializable
@SerialName("M9.r")
@kotlin.jvm.JvmInline
value class ElementNameObject2(
    val `value`: String
) {
    /**
     * The output leaves out the class's 2 suffix, e.g. ElementNameObject(value=button).
     */
    override fun toString(): String = "ElementNameObject(value=$value)"
}
