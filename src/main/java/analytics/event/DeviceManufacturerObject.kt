/*
 * Wraps a String so it can't be mixed with other wrapped strings.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class DeviceManufacturerObject(val `value`: String)
