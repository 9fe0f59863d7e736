/*
 * Wraps a String in an inline class, serialized as its plain value.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class DeviceModelObject(val `value`: String)
