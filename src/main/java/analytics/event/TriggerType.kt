/*
 * Serializable enum of three triggers; only ON_CLICK encodes differently, as ONCLICK.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.h")
enum class TriggerType {
    LOAD, @SerialName("ONCLICK")
    ON_CLICK,
    PARAMETER,
    ;
}
