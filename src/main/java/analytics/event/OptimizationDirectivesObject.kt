/*
 * Wraps a directives string in a serializable value class, encoded as that bare string.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("M9.I")
value class OptimizationDirectivesObject(val value: String)
