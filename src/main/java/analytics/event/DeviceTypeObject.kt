package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Schema wrapper for DeviceTypeObject
 */
@Serializable
@SerialName("M9.q")
@kotlin.jvm.JvmInline
value class DeviceTypeObject(
    val `value`: String
)
