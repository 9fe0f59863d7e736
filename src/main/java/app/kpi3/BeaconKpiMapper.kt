/*
 * Copies parsed Wi-Fi beacon data and the current scan result from a WifiInformation into a
 * BeaconKpiPart. mapBeacon fills the output in two independent blocks. The first reads the
 * beacon's capability elements and reduces lists of channel widths, MCS values and rates to single
 * maxima, minima or end entries. The second copies flags from the Android ScanResult. The output
 * is changed in place and then returned, and nothing is kept between calls.
 */
package app.kpi3

import android.net.wifi.ScanResult
import com.v3d.android.library.wifi.wifi.model.beacon.McsTables
import com.v3d.android.library.wifi.wifi.model.beacon.WifiStandard
import com.v3d.equalcore.internal.kpi.part.BeaconKpiPart
import wifi.scan.WifiInformation

class BeaconKpiMapper {

    @Suppress("DEPRECATION")
    fun mapBeacon(
        output: BeaconKpiPart,
        rawWifiInformation: WifiInformation?
    ): BeaconKpiPart {

        // A missing WifiInformation or beacon skips the whole first block, so every beacon field
        // keeps whatever value output already held.
        val beacon = rawWifiInformation?.beacon
        if (beacon != null) {
            // Only the first vendor-specific element feeds the five WPS fields below; with no such
            // element, all five are set to null.
            val details = beacon.vendorSpecifics.firstOrNull()

            output.timestamp = beacon.timestamp
            output.ssid = beacon.ssid
            output.stationCount = beacon.bssLoad?.stationCount
            // Scales by 10,000, applies convert(), then divides by 100, so the stored number is
            // the utilization times 100; for example 0.1234 becomes 1234.0 and returns as 12.34
            // when convert() leaves it unchanged.
            output.channelUtilization =
                beacon.bssLoad?.let {
                    ((it.channelUtilization * 100.0 * 100.0).convert() / 100.0)
                }
            // minByOrNull returns null for an empty rate list, so the field is cleared rather than
            // given a default.
            output.minimumBasicRate = beacon.rates.basicRates.minByOrNull { rate -> rate.rate }?.rate
            output.minimumSupportedRate = beacon.rates.supportedRates.minByOrNull { rate -> rate.rate }?.rate
            output.rmSupported = beacon.rmCapabilities?.rmSupported
            output.bssTransition = beacon.extendedCapabilities?.bssTransition
            // Reduces the advertised widths to the widest one, so 20 and 40 give 40; a missing or
            // empty list gives null.
            output.htMaximumSupportedChannelWidth = beacon.htCapabilities?.supportedChannelWidths
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.bandwidth }?.maxOrNull()
            // Highest supported MCS index; null when HT capabilities are absent or the list is
            // empty.
            output.htMcs = beacon.htCapabilities?.supportedMcs?.maxOrNull()
            output.htPrimaryChannel = beacon.htInformation?.primaryChannel
            output.htSecondaryChannelOffset = beacon.htInformation?.secondaryChannelOffset
            output.htShortGi20MHz = beacon.htCapabilities?.shortGi20MHz
            output.htShortGi40MHz = beacon.htCapabilities?.shortGi40MHz

            output.vhtMaximumSupportedChannelWidth = beacon.vhtCapabilities?.supportedChannelWidths
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.bandwidth }
                ?.maxOrNull()

            // Keeps the highest MCS value among the entries of the list; the HE MCS sets below are
            // reduced the same way.
            output.vhtRxMcs = beacon.vhtCapabilities?.rxMcs
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.value }
                ?.maxOrNull()

            output.vhtTxMcs = beacon.vhtCapabilities?.txMcs
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.value }
                ?.maxOrNull()


            output.vhtSuBeamformerCapable = beacon.vhtCapabilities?.suBeamformerCapable
            output.vhtMuBeamformerCapable = beacon.vhtCapabilities?.muBeamformerCapable
            output.vhtChannelWidth = beacon.vhtOperation?.channelWidth?.bandwidth
            output.vhtChannelCenterSegment0 = beacon.vhtOperation?.channelCenterSegment0
            output.vhtChannelCenterSegment1 = beacon.vhtOperation?.channelCenterSegment1
            output.vhtShortGi80MHz = beacon.vhtCapabilities?.shortGi80MHz
            output.vhtShortGi160MHz = beacon.vhtCapabilities?.shortGi160MHz

            output.heSupported40MHzIn2_4GHz = beacon.heCapabilities?.phyCapabilities?.channelWidthSet?.supported40MHzIn24GHz
            output.heSupported40_80MHzIn5GHz = beacon.heCapabilities?.phyCapabilities?.channelWidthSet?.supported40_80MHzIn5GHz

            output.heSupported160MHzIn5GHz = beacon.heCapabilities?.phyCapabilities?.channelWidthSet?.supported160MHzIn5GHz
            output.heSupported160_80_80MHzIn5GHz = beacon.heCapabilities?.phyCapabilities?.channelWidthSet?.supported160_80_80In5GHz

            output.heRxMcs80 = beacon.heCapabilities?.rxMcs80MHz
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.value }?.maxOrNull()
            output.heTxMcs80 = beacon.heCapabilities?.txMcs80MHz
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.value }?.maxOrNull()
            output.heRxMcs160 = beacon.heCapabilities?.rxMcs160MHz
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.value }?.maxOrNull()
            output.heTxMcs160 = beacon.heCapabilities?.txMcs160MHz
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.value }?.maxOrNull()

            output.heSuBeamformerCapable = beacon.heCapabilities?.phyCapabilities?.suSupported
            output.heMuBeamformerCapable = beacon.heCapabilities?.phyCapabilities?.muSupported
            output.maximumSpatialStreamsRx = beacon.maximumRxSpatialStreams
            output.maximumSpatialStreamsTx = beacon.maximumTxSpatialStreams
            // The list's first and last entries become the lower and upper channel, so the list
            // order decides which is which; a single channel fills both.
            output.lowerChannelUsed = beacon.channelsUsed?.firstOrNull()
            output.upperChannelUsed = beacon.channelsUsed?.lastOrNull()
            output.wpsVersion = details?.wpsVersion
            output.deviceName = details?.deviceName
            output.modelName = details?.model
            output.modelNumber = details?.modelNumber
            output.manufacturer = details?.manufacturer
            output.informationElementsAvailable = beacon.informationElementsAvailable
            output.frequency = beacon.htInformation?.frequency
            // Stores the enum position, so reordering the band constants would change the stored
            // numbers.
            output.frequencyBand = beacon.band?.ordinal
            output.minimumFrequency = beacon.minimumFrequency
            output.maximumFrequency = beacon.maximumFrequency
            output.vhtCenterFrequency0 = beacon.vhtOperation?.centerFrequency0
            output.vhtCenterFrequency1 = beacon.vhtOperation?.centerFrequency1

            // Highest rate among those tagged as 802.11b; if no rate carries that tag, null is
            // passed.
            output.set80211bSpeed(beacon.rates.rates.filter { it.standard == WifiStandard.WIFI_STANDARD_B }
                .map { it.rate }.maxOrNull())
            output.set80211gSpeed(beacon.rates.rates.filter { it.standard == WifiStandard.WIFI_STANDARD_G }
                .map { it.rate }.maxOrNull())

            // Uses the last supported MCS and the last listed channel width rather than the maxima
            // computed above, and passes no spatial stream count; the result is multiplied by
            // 1,000, and a null result stays null.
            output.set80211nSpeed(
                McsTables.HtPhyRateCalculator.getPhyRate(
                    mcsIndex = beacon.htCapabilities?.supportedMcs?.lastOrNull(),
                    spatialStreams = null,
                    channelWidth = beacon.htCapabilities?.supportedChannelWidths?.lastOrNull()
                )?.times(1_000)
            )
            output.set80211acSpeed(
                McsTables.HePhyRateCalculator.getPhyRate(
                    spatialStreams = beacon.vhtCapabilities?.rxMcs?.size,
                    mcsIndex = beacon.vhtCapabilities?.rxMcs?.lastOrNull()?.value,
                    channelWidth = beacon.vhtCapabilities?.supportedChannelWidths?.lastOrNull()
                )?.times(1_000)
            )

            val channelWith = beacon.vhtOperation?.channelWidth?.bandwidth.let { (it ?: 0) >= 80 }

            val heRateSet = if (channelWith) {
                beacon.heCapabilities?.rxMcs80MHz
            } else {
                beacon.heCapabilities?.rxMcs160MHz
            }

            output.set80211axSpeed(
                McsTables.VhtPhyRateCalculator.getPhyRate(
                    spatialStreams = heRateSet?.size,
                    mcsIndex = heRateSet?.lastOrNull()?.value,
                    channelWidth = beacon.vhtCapabilities?.supportedChannelWidths?.lastOrNull()
                )?.times(
                    1_000
                )
            )
        }

        // The scan result fields are mapped independently of the beacon, so either block can run
        // without the other.
        val currentScanResult: ScanResult? = rawWifiInformation?.currentScanResult
        if (currentScanResult != null) {
            output.capabilities = currentScanResult.capabilities
            output.passpointNetwork = currentScanResult.isPasspointNetwork
            output.is80211mcResponder = currentScanResult.is80211mcResponder

        }
        // The same instance that was passed in is returned, with its fields untouched in any block
        // that was skipped.
        return output
    }
}
