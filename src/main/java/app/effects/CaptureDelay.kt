package app.effects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The capture delay.
 */
@JvmInline
@Serializable
@SerialName("y9.g")
value class CaptureDelay(val value: Int = 0)
