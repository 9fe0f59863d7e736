/*
 * Wraps an optimization response id string, which serializes as that bare string.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class OptimizationResponseIdObject(val value: String)
