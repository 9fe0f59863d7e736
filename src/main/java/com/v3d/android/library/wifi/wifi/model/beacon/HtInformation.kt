package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import app.wifi2.ChannelWidth
import app.wifi2.FrequencyBand
import wifi.ChannelFrequencyConverter

/**
 * HT operation (formerly HT information) element of a beacon: the primary channel, and where the
 * secondary channel of a 40 MHz channel lies (1 above the primary, 3 below, 0 none).
 */
@Keep
data class HtInformation(
    val primaryChannel: Int,
    val secondaryChannelOffset: Int,
    val channelWidth: ChannelWidth
) {
    /**
     * Frequency of the centre of the primary channel, in MHz.
     */
    val frequency: Int = ChannelFrequencyConverter.INSTANCE.channelToFrequency(primaryChannel)

    val band: FrequencyBand = ChannelFrequencyConverter.INSTANCE.bandForFrequency(frequency)

    /**
     * Lowest frequency of the channel, in MHz: a 20 MHz channel spans 10 MHz each side of the
     * primary's centre, and a secondary channel adds 20 MHz on its side.
     */
    val minimumFrequency: Int = frequency - 10 - if (secondaryChannelOffset == 3) 20 else 0

    val maximumFrequency: Int = frequency + 10 + if (secondaryChannelOffset == 1) 20 else 0
}
