/*
 * Wraps an Int, zero by default, serialized as the bare number.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.f")
@JvmInline
value class CaptureDelayObject(val value: Int = 0)
