/*
 * Wraps a Float in its own type, serialized as the bare number.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class DeviceLatitudeObject(val `value`: Float)
