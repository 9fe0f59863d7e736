/*
 * Models one received Wi-Fi beacon as the optional information elements parsed from it, plus
 * values derived from them once, when the object is built. Channel width, band and frequency
 * bounds take the VHT operation value and fall back to HT information. Stream counts take the
 * largest of the HT, VHT and HE values, bonded channels come only from the VHT channel, and rates
 * join the supported and extended lists. Because the derived values sit in the class body, copy()
 * recomputes them. equals, hashCode and toString are written by hand and cover both kinds of
 * value.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import wifi.ChannelBondingTable
import app.wifi2.BssLoad
import app.wifi2.ChannelWidth
import app.wifi2.ExtendedCapabilities
import app.wifi2.FrequencyBand
import app.wifi2.RmCapabilities
import app.wifi2.VendorSpecific
import wifi.beacon.he.HeCapabilities

/**
 * Denotes data beacons
 *
 * @param timestamp timestamp when beacon was received
 * @param ssid service set identifier
 * @param supportedRates list of supported rates
 * @param bssLoad bss load
 * @param htCapabilities hight troughtput capabilities
 * @param extendedSupportedRates list of extended supported rates
 * @param htInformation hight troughtput information
 * @param rmCapabilities rm capabilities
 * @param extendedCapabilities extended capabilities
 * @param vhtCapabilities very high throughput capabilities
 * @param vhtOperation very high throughput operation
 * @param vendorSpecifics list of vendor specifics
 * @param heCapabilities HE (HIgh-efficiency) capabilities
 */
@Keep
data class Beacon(
    val timestamp: Long,
    val ssid: String? = null,
    val supportedRates: SupportedRates? = null,
    val bssLoad: BssLoad? = null,
    val htCapabilities: HtCapabilities? = null,
    val extendedSupportedRates: SupportedRates? = null,
    val htInformation: HtInformation? = null,
    val rmCapabilities: RmCapabilities? = null,
    val extendedCapabilities: ExtendedCapabilities? = null,
    val vhtCapabilities: VhtCapabilities? = null,
    val vhtOperation: VhtOperation? = null,
    val vendorSpecifics: List<VendorSpecific> = emptyList(),
    val heCapabilities: HeCapabilities? = null,
    val informationElementsAvailable: Int = 0
) {

    /**
     * Computed channel width
     */
    val channelWidth: ChannelWidth? = vhtOperation?.channelWidth ?: htInformation?.channelWidth

    /**
     * Computed band
     */
    val band: FrequencyBand? = vhtOperation?.band ?: htInformation?.band

    /**
     * start of the channel
     */
    val minimumFrequency: Int? = vhtOperation?.minimumFrequency ?: htInformation?.minimumFrequency

    /**
     * end of the channel
     */
    val maximumFrequency: Int? = vhtOperation?.maximumFrequency ?: htInformation?.maximumFrequency

    /**
     * maximum RX
     */
    val maximumRxSpatialStreams: Int? = listOfNotNull(
        htCapabilities?.spatialStreams,
        vhtCapabilities?.rxSpatialStreams,
        heCapabilities?.rxSpatialStreams
    ).maxOrNull()

    /**
     * maximum Tx
     */
    val maximumTxSpatialStreams: Int? = listOfNotNull(
        htCapabilities?.spatialStreams,
        vhtCapabilities?.txSpatialStreams,
        heCapabilities?.txSpatialStreams
    ).maxOrNull()

    /**
     * channels used
     */
    val channelsUsed: Array<Int>? = vhtOperation?.channel?.let { ChannelBondingTable.INSTANCE.bondedChannels(it, false) }

    /**
     * computed rates, supported ones followed by extended supported ones
     */
    val rates: SupportedRates = SupportedRates(
        (supportedRates?.rates ?: emptyArray()) + (extendedSupportedRates?.rates ?: emptyArray())
    )

    /**
     * Compares every constructor value and then every derived one, returning false at the first
     * difference. The runtime classes must match first, so an instance of a subclass never equals
     * a Beacon.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here because the class check above has already matched.
        other as Beacon

        if (timestamp != other.timestamp) return false
        if (ssid != other.ssid) return false
        if (supportedRates != other.supportedRates) return false
        if (bssLoad != other.bssLoad) return false
        if (htCapabilities != other.htCapabilities) return false
        if (extendedSupportedRates != other.extendedSupportedRates) return false
        if (htInformation != other.htInformation) return false
        if (rmCapabilities != other.rmCapabilities) return false
        if (extendedCapabilities != other.extendedCapabilities) return false
        if (vhtCapabilities != other.vhtCapabilities) return false
        if (vhtOperation != other.vhtOperation) return false
        if (vendorSpecifics != other.vendorSpecifics) return false
        if (heCapabilities != other.heCapabilities) return false
        if (informationElementsAvailable != other.informationElementsAvailable) return false
        // Derived values are checked too, and each is computed from fields compared above, with
        // vhtOperation taking precedence over htInformation for width, band and bounds.
        if (channelWidth != other.channelWidth) return false
        if (band != other.band) return false
        if (minimumFrequency != other.minimumFrequency) return false
        if (maximumFrequency != other.maximumFrequency) return false
        // For example, if htCapabilities gives 2 streams, vhtCapabilities gives 4 rx streams and
        // heCapabilities is absent, the maximum rx count is 4. If all three are absent, the count
        // is null on both sides.
        if (maximumRxSpatialStreams != other.maximumRxSpatialStreams) return false
        if (maximumTxSpatialStreams != other.maximumTxSpatialStreams) return false
        // channelsUsed is an Array, and == on an array compares references, so contents are
        // compared with contentEquals. Two nulls match, but null against an array does not.
        if (channelsUsed != null) {
            if (other.channelsUsed == null) return false
            if (!channelsUsed.contentEquals(other.channelsUsed)) return false
        } else if (other.channelsUsed != null) return false
        // Each instance builds its own rates object, so this depends on SupportedRates' own
        // equals. Its array holds the supported rates followed by the extended ones: for example,
        // [a, b] and [c] give [a, b, c], and two absent lists give an empty array.
        if (rates != other.rates) return false

        return true
    }

    /**
     * Folds the same fields, in the same order as equals, with the usual multiply-by-31 step and
     * nulls counted as 0, so equal beacons get equal hashes.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (ssid?.hashCode() ?: 0)
        result = 31 * result + (supportedRates?.hashCode() ?: 0)
        result = 31 * result + (bssLoad?.hashCode() ?: 0)
        result = 31 * result + (htCapabilities?.hashCode() ?: 0)
        result = 31 * result + (extendedSupportedRates?.hashCode() ?: 0)
        result = 31 * result + (htInformation?.hashCode() ?: 0)
        result = 31 * result + (rmCapabilities?.hashCode() ?: 0)
        result = 31 * result + (extendedCapabilities?.hashCode() ?: 0)
        result = 31 * result + (vhtCapabilities?.hashCode() ?: 0)
        result = 31 * result + (vhtOperation?.hashCode() ?: 0)
        // vendorSpecifics defaults to an empty list and is not nullable, so its hash is taken
        // directly.
        result = 31 * result + vendorSpecifics.hashCode()
        result = 31 * result + (heCapabilities?.hashCode() ?: 0)
        result = 31 * result + informationElementsAvailable
        result = 31 * result + (channelWidth?.hashCode() ?: 0)
        result = 31 * result + (band?.hashCode() ?: 0)
        result = 31 * result + (minimumFrequency ?: 0)
        result = 31 * result + (maximumFrequency ?: 0)
        result = 31 * result + (maximumRxSpatialStreams ?: 0)
        result = 31 * result + (maximumTxSpatialStreams ?: 0)
        // Uses the array's content hash so that it agrees with the contentEquals check in equals.
        result = 31 * result + (channelsUsed?.contentHashCode() ?: 0)
        result = 31 * result + rates.hashCode()
        return result
    }

    /**
     * Builds one line from the constructor values other than informationElementsAvailable,
     * followed by the band and the two frequency bounds.
     */
    override fun toString(): String {
        return "Beacon(timestamp=$timestamp, ssid='$ssid', supportedRates=$supportedRates" +
            ", bssLoad=$bssLoad, htCapabilities=$htCapabilities, extendedSupportedRates=" +
            "$extendedSupportedRates, htInformation=$htInformation, rmCapabilities=$rmCapabilities" +
            ", extendedCapabilities=$extendedCapabilities, vhtCapabilities=$vhtCapabilities" +
            ", vhtOperation=$vhtOperation, vendorSpecifics=$vendorSpecifics, heCapabilities=" +
            "$heCapabilities, band=$band, minimumFrequency=$minimumFrequency, maximumFrequency=" +
            "$maximumFrequency)"
    }
}
