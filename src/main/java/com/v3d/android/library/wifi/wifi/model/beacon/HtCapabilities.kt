package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import app.wifi2.ChannelWidth

/**
 * HT capabilities element of a beacon.
 *
 * @param supportedChannelWidths channel widths the access point supports
 * @param supportedMcs indexes of the HT MCS it supports, eight for each spatial stream
 */
@Keep
class HtCapabilities(
    val supportedChannelWidths: Array<ChannelWidth>,
    val shortGi20MHz: Boolean,
    val shortGi40MHz: Boolean,
    val supportedMcs: Array<Int>
) {
    /**
     * MCS 0 to 7 use one spatial stream, 8 to 15 two, up to 24 to 31 with four.
     */
    val spatialStreams: Int? = supportedMcs.filter { it in 0..31 }.maxOrNull()?.let { it / 8 + 1 }

    override fun equals(other: Any?): Boolean = other is HtCapabilities &&
            supportedChannelWidths.contentEquals(other.supportedChannelWidths) && shortGi20MHz == other.shortGi20MHz &&
            shortGi40MHz == other.shortGi40MHz && supportedMcs.contentEquals(other.supportedMcs)

    override fun hashCode(): Int = listOf(supportedChannelWidths.contentHashCode(), shortGi20MHz.hashCode(),
        shortGi40MHz.hashCode(), supportedMcs.contentHashCode()).hashCode()

    override fun toString(): String = "HtCapabilities(supportedChannelWidths=${supportedChannelWidths.contentToString()}, " +
            "shortGi20MHz=$shortGi20MHz, shortGi40MHz=$shortGi40MHz, supportedMcs=${supportedMcs.contentToString()})"
}
