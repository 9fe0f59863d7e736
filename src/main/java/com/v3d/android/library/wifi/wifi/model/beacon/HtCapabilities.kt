package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import app.wifi2.ChannelWidth

/**
 * HT capabilities element of a beacon.
 *
 * @param channelSizes channel widths the access point supports
 * @param supportedMCS indexes of the HT MCS it supports, eight for each spatial stream
 */
@Keep
class HtCapabilities(
    val channelSizes: Array<ChannelWidth>,
    val mimoPowerSaveEnabled: Boolean,
    val rxStbc: Boolean,
    val supportedMCS: Array<Int>
) {
    /**
     * MCS 0 to 7 use one spatial stream, 8 to 15 two, up to 24 to 31 with four.
     */
    val spatialStreams: Int? = supportedMCS.filter { it in 0..31 }.maxOrNull()?.let { it / 8 + 1 }

    override fun equals(other: Any?): Boolean = other is HtCapabilities &&
            channelSizes.contentEquals(other.channelSizes) && mimoPowerSaveEnabled == other.mimoPowerSaveEnabled &&
            rxStbc == other.rxStbc && supportedMCS.contentEquals(other.supportedMCS)

    override fun hashCode(): Int = listOf(channelSizes.contentHashCode(), mimoPowerSaveEnabled.hashCode(),
        rxStbc.hashCode(), supportedMCS.contentHashCode()).hashCode()

    override fun toString(): String = "HtCapabilities(channelSizes=${channelSizes.contentToString()}, " +
            "mimoPowerSaveEnabled=$mimoPowerSaveEnabled, rxStbc=$rxStbc, supportedMCS=${supportedMCS.contentToString()})"
}
