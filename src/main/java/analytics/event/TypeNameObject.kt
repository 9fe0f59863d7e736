/*
 * Wraps one string; kotlinx serialization encodes it as the bare string.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("M9.W") @JvmInline value class TypeNameObject(val value: String)
