/*
 * Wraps a String in its own type, serialized as the bare string.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class CustomerKeyNameObject(val `value`: String)
