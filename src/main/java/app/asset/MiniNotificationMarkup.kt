/*
 * Describes a serializable mini notification whose type string picks a screen position. Every
 * field has a default, so keys missing from the JSON decode to those defaults. Two keys use
 * hyphenated serial names.
 */
package app.asset

import app.epic.OptimizationImage as MarkupImage
import app.epic.OptimizationMessage as MarkupMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MobileOptimizationMiniNotificationAssetMarkup(
    override val type : String = Position.BOTTOM.value,
    val message : MarkupMessage = MarkupMessage(),
    val image : MarkupImage? = null,
    @SerialName("background-color")
    val backgroundColorInHex : String = "#FFFFFF",
    @SerialName("presentation-time")
    val presentationTimeInMilliseconds : Int = 6000,
) : AssetMarkup2() {

    /**
     * Computed on first access and never serialized, because a delegated property has no backing
     * field.
     */
    val position: Position by lazy { Position.fromValue(type) }

    enum class Position(val value: String) {
        TOP("mini-top"),
        BOTTOM("mini-bottom"),
        INLINE("mini-inline");

        companion object {
            // Unknown or missing values fall back to BOTTOM.
            fun fromValue(v: String?): Position =
                values().find { it.value == v } ?: BOTTOM
        }
    }
}
