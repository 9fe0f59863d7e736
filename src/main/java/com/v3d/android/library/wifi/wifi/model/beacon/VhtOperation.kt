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
    val chanWidth: ChannelWidth,
    val centerFreq0: Int,
    val centerFreq1: Int?
) {
    val channelWidth: ChannelWidth = chanWidth

    /**
     * Channel number of the centre of the channel.
     */
    val channel: Int = centerFreq0

    private val centerFrequency = ChannelFrequencyConverter.INSTANCE.channelToFrequency(centerFreq0)

    val band: FrequencyBand = ChannelFrequencyConverter.INSTANCE.bandForFrequency(centerFrequency)

    val minimumFrequency: Int = centerFrequency - chanWidth.bandwidth / 2

    val maximumFrequency: Int = centerFrequency + chanWidth.bandwidth / 2
}
