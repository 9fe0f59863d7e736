package app.device3

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * The manufacturer of a device.
 */
@JvmInline
@Serializable
value class DeviceManufacturer(val value: String)
