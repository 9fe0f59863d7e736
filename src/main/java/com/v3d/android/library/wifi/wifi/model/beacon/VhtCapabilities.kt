package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import app.wifi2.ChannelWidth
import app.wifi2.McsRate

/**
 * VHT capabilities element of a beacon. rxMCS and txMCS hold the MCS range of each spatial stream
 * the access point supports, so their sizes are its spatial streams.
 */
@Keep
class VhtCapabilities(
    val channelSizes: Array<ChannelWidth>,
    val rxLDPC: Boolean,
    val shortGI80MHz: Boolean,
    val shortGI160MHzAnd808080MHz: Boolean,
    val linkAdaptation: Boolean,
    val maxNumberOfBeamFormingSS: Int,
    val rxMCS: Array<McsRate>,
    val txMCS: Array<McsRate>
) {
    val rxSpatialStreams: Int = rxMCS.size

    val txSpatialStreams: Int = txMCS.size

    override fun equals(other: Any?): Boolean = other is VhtCapabilities &&
            channelSizes.contentEquals(other.channelSizes) && rxLDPC == other.rxLDPC &&
            shortGI80MHz == other.shortGI80MHz && shortGI160MHzAnd808080MHz == other.shortGI160MHzAnd808080MHz &&
            maxNumberOfBeamFormingSS == other.maxNumberOfBeamFormingSS && linkAdaptation == other.linkAdaptation &&
            rxMCS.contentEquals(other.rxMCS) && txMCS.contentEquals(other.txMCS)

    override fun hashCode(): Int = listOf(channelSizes.contentHashCode(), rxLDPC, shortGI80MHz, shortGI160MHzAnd808080MHz,
        maxNumberOfBeamFormingSS, linkAdaptation, rxMCS.contentHashCode(), txMCS.contentHashCode()).hashCode()

    override fun toString(): String = "VhtCapabilities(channelSizes=${channelSizes.contentToString()}, rxLDPC=$rxLDPC, " +
            "shortGI80MHz=$shortGI80MHz, shortGI160MHzAnd808080MHz=$shortGI160MHzAnd808080MHz, " +
            "maxNumberOfBeamFormingSS=$maxNumberOfBeamFormingSS, linkAdaptation=$linkAdaptation, " +
            "rxMCS=${rxMCS.contentToString()}, txMCS=${txMCS.contentToString()})"
}
