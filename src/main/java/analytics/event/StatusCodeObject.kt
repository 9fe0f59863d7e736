/*
 * Wraps an integer status code, which serializes as a bare number and defaults to zero.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class StatusCodeObject(val value: Int = 0)
