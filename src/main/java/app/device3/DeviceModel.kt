package app.device3

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * The model identifier of a device.
 */
@JvmInline
@Serializable
value class DeviceModel(val value: String)
