package app.effects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The capture element's name.
 */
@JvmInline
@Serializable
@SerialName("y9.i")
value class CaptureElementName(val value: String)
