/*
 * Wraps one string in an inline value class, which kotlinx.serialization encodes as the bare
 * string.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Schema wrapper for ElementTypeObject
 */
@Serializable
@SerialName("M9.s")
@kotlin.jvm.JvmInline
value class ElementTypeObject2(
    val `value`: String
) {
    /**
     * The output leaves out the class's 2 suffix, e.g. ElementTypeObject(value=link).
     */
    override fun toString(): String = "ElementTypeObject(value=$value)"
}
