/*
 * Gives a String a distinct compile-time type; JSON holds just the string.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class CustomerKeyObject(val `value`: String)
