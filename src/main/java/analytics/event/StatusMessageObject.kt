/*
 * Serializable value class wrapping a status message, encoded as its bare string.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.P")
@JvmInline
public value class StatusMessageObject(public val value: String)
