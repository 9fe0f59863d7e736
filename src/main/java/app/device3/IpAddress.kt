package app.device3

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * IP address as a string.
 * Defaults to the special `"detect"` value.
 */
@JvmInline
@Serializable
value class IpAddress(val value: String = "detect")
