package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Schema wrapper for HorizontalAccuracyObject
 */
@Serializable
@SerialName("M9.t")
@kotlin.jvm.JvmInline
value class HorizontalAccuracyObject(
    val `value`: Float
)
