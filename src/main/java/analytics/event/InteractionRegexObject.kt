/*
 * Wraps a plain string; as an inline class it encodes as that bare string.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("M9.y")
public value class InteractionRegexObject(public val value: String)
