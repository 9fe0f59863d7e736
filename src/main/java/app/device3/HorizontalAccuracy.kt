package app.device3

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * An estimate of the horizontal accuracy of this location.
 */
@JvmInline
@Serializable
value class HorizontalAccuracy(val value: Float)
