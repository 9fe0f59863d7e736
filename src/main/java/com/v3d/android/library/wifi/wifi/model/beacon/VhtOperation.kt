package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import app.wifi2.ChannelWidth
import app.wifi2.FrequencyBand
import wifi.ChannelFrequencyConverter

/**
 * VHT operation element of a beacon: the channel width and the channel numbers of the centre of
 * each frequency segment (the second one only for 80+80 and 160 MHz channels).
 */
@Keep
data class VhtOperation(
    val channelWidth: ChannelWidth,
    val channelCenterSegment0: Int,
    val channelCenterSegment1: Int?
) {
    /**
     * Channel number of the centre of the channel.
     */
    val channel: Int = channelCenterSegment0

    /**
     * Frequency of the centre of each segment, in MHz.
     */
    val centerFrequency0: Int = ChannelFrequencyConverter.INSTANCE.channelToFrequency(channelCenterSegment0)

    val centerFrequency1: Int? = channelCenterSegment1?.let { ChannelFrequencyConverter.INSTANCE.channelToFrequency(it) }

    val band: FrequencyBand = ChannelFrequencyConverter.INSTANCE.bandForFrequency(centerFrequency0)

    val minimumFrequency: Int = centerFrequency0 - channelWidth.bandwidth / 2

    val maximumFrequency: Int = centerFrequency0 + channelWidth.bandwidth / 2
}
