/*
 * Wraps one string; kotlinx serialization encodes it as the bare string.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("M9.d") @JvmInline value class AppVersionObject(val value: String)
