/*
 * Wraps a string in a serializable inline class, encoded as the bare string.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.e")
@JvmInline
value class AttributeObject(val value: String)
