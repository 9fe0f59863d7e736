package com.zalbetia.mxo.internal.runtime.assets

import assetcontent.AssetImage
import assetcontent.AssetMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An asset markup for a mini-notification.
 *
 * @property type The type of message asset.
 * @property message The message to show in the mini-notification.
 * @property image The optional image to show on the left side of the mini-notification.
 * @property backgroundColorInHex Background color in hexadecimal format.
 * @property presentationTimeInMilliseconds Presentation time in milliseconds.
 */
@Serializable
data class MobileOptimizationMiniNotificationAssetMarkup(
    override val type: String = "mini-bottom",
    val message: AssetMessage = AssetMessage(),
    val image: AssetImage? = null,
    @SerialName(BACKGROUND_COLOR_NAME) val backgroundColorInHex: String = Defaults.BACKGROUND_COLOR_WHITE,
    @SerialName(PRESENTATION_TIME_NAME) val presentationTimeInMilliseconds: Int = Defaults.PRESENTATION_TIME_DISPLAY_DEFAULT
) : MobileOptimizationAssetMarkup() {
    /**
     * Represents the placement of the mini-notification.
     *
     * @property value Possible placements: `TOP`, `BOTTOM`, `INLINE`.
     */
    enum class Position(val value: String) {
        TOP("mini-top"),

        /**
         * This value equals the default type, so markup without a type is placed at the bottom.
         */
        BOTTOM("mini-bottom"),

        INLINE("mini-inline");

        companion object {
            fun fromValue(value: String?): Position {
                // The match is exact and case-sensitive. A null or unknown type such as
                // "mini-side" falls back to BOTTOM. Parsing matched "mini-" ignoring case, so
                // "MINI-TOP" decodes but is placed at BOTTOM.
                return values().firstOrNull { it.value == value } ?: BOTTOM
            }
        }
    }

    @Transient
    private val positionLazy = lazy { Position.fromValue(type) }

    /**
     * Retrieves the [Position] for the asset as provided by [type]. If [type] is not
     * understood, [Position.BOTTOM] is returned.
     */
    fun getPosition(): Position {
        // Presentation time defaults to 6,000 ms (6 seconds), and background color to white.
        return positionLazy.value
    }

    /**
     * Represents default values for the properties on this object.
     */
    internal object Defaults {
        /**
         * Represents the default background color in hex format.
         */
        const val BACKGROUND_COLOR_WHITE = "#FFFFFF"

        /**
         * Represents the default time to presentation in milliseconds for mini-notification
         * displays.
         */
        const val PRESENTATION_TIME_DISPLAY_DEFAULT = 6_000
    }

    /**
     * Represents the names for serialization. This provides public access to the serialization
     * names used for the background color and presentation time properties.
     */
    companion object {
        /**
         * Represents the serialization name for the background color property of this class.
         */
        const val BACKGROUND_COLOR_NAME = "background-color"

        /**
         * Represents the serialization name for the presentation time property of this class.
         */
        const val PRESENTATION_TIME_NAME = "presentation-time"
    }
}
