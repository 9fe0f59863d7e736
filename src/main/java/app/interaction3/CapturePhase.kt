/*
 * Phases in which a capture can occur.
 */
package app.interaction3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("v7.j")
enum class CapturePhase {
    LOAD,

    /**
     * Serialized as ONCLICK, without the underscore.
     */
    @SerialName("ONCLICK")
    ON_CLICK,
    PARAMETER,
}
