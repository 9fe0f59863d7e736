/*
 * Holds optimization data as one string wrapped in a serializable value class.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("M9.G")
value class OptimizationDataObject(val value: String)
