package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import app.wifi2.ChannelWidth
import app.wifi2.McsRate

/**
 * VHT capabilities element of a beacon. rxMcs and txMcs hold the MCS range of each spatial stream
 * the access point supports, so their sizes are its spatial streams.
 */
@Keep
class VhtCapabilities(
    val supportedChannelWidths: Array<ChannelWidth>,
    val shortGi80MHz: Boolean,
    val shortGi160MHz: Boolean,
    val suBeamformerCapable: Boolean,
    val muBeamformerCapable: Boolean,
    val beamformeeStreams: Int,
    val rxMcs: Array<McsRate>,
    val txMcs: Array<McsRate>
) {
    val rxSpatialStreams: Int = rxMcs.size

    val txSpatialStreams: Int = txMcs.size

    override fun equals(other: Any?): Boolean = other is VhtCapabilities &&
            supportedChannelWidths.contentEquals(other.supportedChannelWidths) && shortGi80MHz == other.shortGi80MHz &&
            shortGi160MHz == other.shortGi160MHz && suBeamformerCapable == other.suBeamformerCapable &&
            muBeamformerCapable == other.muBeamformerCapable && beamformeeStreams == other.beamformeeStreams &&
            rxMcs.contentEquals(other.rxMcs) && txMcs.contentEquals(other.txMcs)

    override fun hashCode(): Int = listOf(supportedChannelWidths.contentHashCode(), shortGi80MHz, shortGi160MHz,
        suBeamformerCapable, muBeamformerCapable, beamformeeStreams, rxMcs.contentHashCode(), txMcs.contentHashCode()).hashCode()

    override fun toString(): String = "VhtCapabilities(supportedChannelWidths=${supportedChannelWidths.contentToString()}, " +
            "shortGi80MHz=$shortGi80MHz, shortGi160MHz=$shortGi160MHz, suBeamformerCapable=$suBeamformerCapable, " +
            "muBeamformerCapable=$muBeamformerCapable, beamformeeStreams=$beamformeeStreams, " +
            "rxMcs=${rxMcs.contentToString()}, txMcs=${txMcs.contentToString()})"
}
