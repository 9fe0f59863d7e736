/*
 * Serializable text message with size and hex colour under hyphenated keys; absent keys take the
 * defaults.
 */
package app.epic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OptimizationMessage(
    @SerialName("text") val text: String = "",
    @SerialName("text-size") val textSize: Int = 12,
    @SerialName("text-color") val textColorInHex: String = "#000000"
) {
    companion object
}
