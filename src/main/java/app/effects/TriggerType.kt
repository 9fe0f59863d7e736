/*
 * Lists trigger kinds; ON_CLICK is serialized under the name ONCLICK.
 */
package app.effects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("y9.k")
enum class TriggerType {
    LOAD,

    @SerialName("ONCLICK")
    ON_CLICK,

    PARAMETER
}
