/*
 * Serializable value class around one string, encoded and decoded as that bare string.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.T")
@JvmInline public value class TidObject(public val value: String)
