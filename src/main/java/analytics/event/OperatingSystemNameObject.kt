package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param value The OS name.
 */
@JvmInline
@Serializable
@SerialName("M9.E")
value class OperatingSystemNameObject(val value: String)
