package app.effects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The capture element's attribute name.
 */
@JvmInline
@Serializable
@SerialName("y9.h")
value class CaptureElementAttributeName(val value: String)
