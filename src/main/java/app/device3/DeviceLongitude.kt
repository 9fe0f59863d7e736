package app.device3

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Longitude of a device's position.
 */
@JvmInline
@Serializable
value class DeviceLongitude(val value: Float)
