package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed base class, serialized polymorphically through its subclasses
 */
@Serializable
@SerialName("M9.u")
sealed class SealedSelector
