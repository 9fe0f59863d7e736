/*
 * Gives a Float a distinct compile-time type; JSON holds just the number.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class DeviceLongitudeObject(val `value`: Float)
