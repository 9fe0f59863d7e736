/*
 * Wraps a latitude float as a serializable inline value.
 */
package app.device3

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("z9.o")
@JvmInline
value class DeviceLatitude(val value: Float)
