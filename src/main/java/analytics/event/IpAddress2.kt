package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * The device's IP address as the interaction requests carry it.
 */
@Serializable
@JvmInline
public value class IpAddress2(public val value: String = "detect")
