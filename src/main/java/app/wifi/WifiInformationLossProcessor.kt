package app.wifi

import app.wifi2.ChannelWidth
import com.v3d.android.library.wifi.wifi.model.beacon.getMcsTable
import com.v3d.android.library.wifi.wifi.model.beacon.WifiStandard
import java.util.Locale
import kotlin.math.max
import util.log.Log2
import util.math.ValueConverter

/**
 * Signal Loss Calculator
 */
object WifiInformationLossProcessor {

  // Public -----------------------------------------------------------------------------------------------------------

  /**
   * Returns the Signal Losses given the input parameters.
   *
   * @param wifiStandardId The Wi-Fi Standard ID.
   * @param phyRate The current PhyRate.
   * @param rssi The current RSSI.
   * @param spatialStreamsInformation The Spatial Streams Information (Channel Width, Spatial Streams, RSSI Degradation)
   */
  @JvmStatic
  fun calculateLoss(
    wifiStandardId: Int,
    phyRate: Int,
    rssi: Int,
    spatialStreamsInformation: SpatialStreamsInformation
  ): SignalLosses? {
    // An unknown bandwidth or standard id yields null rather than a partial result.
    val channelWidth = ChannelWidth.fromBandwidth(spatialStreamsInformation.maximumChannelWidth) ?: return null
    val wifiStandard = WifiStandard.fromCode(wifiStandardId) ?: return null
    val rssiPhyRateMax = maxPhyRate(wifiStandard, channelWidth, spatialStreamsInformation.spatialStreams)
    val rssiPhyRate = computePhyRateWithRssi(
      rssi = rssi,
      wifiStandard = wifiStandard,
      spatialStreams = spatialStreamsInformation.spatialStreams,
      channelWidth = channelWidth,
      rssiDegradation = spatialStreamsInformation.rssiDegradation
    )
    // Null when the MCS table for this standard gives no rate.
    if (rssiPhyRateMax == null || rssiPhyRate == null) return null
    // Percentage of the maximum rate lost to RSSI: maximum 600 and RSSI rate 450 give 25.0. max()
    // keeps it from going negative.
    val signalStrengthLoss = computeSignalLoss(rssiPhyRateMax, rssiPhyRate)
    // A current rate at or above the RSSI rate gives 0. An RSSI rate of 400 and a current rate of
    // 300 give 25.0.
    val localSignalQualityLoss = computeQualityLoss(rssiPhyRate, phyRate)
    Log2.i(TAG, "RSSI: $rssi dBm / Maximum PhyRate: $rssiPhyRateMax Mbps / With RSSI: $rssiPhyRate Mbps / Current: $phyRate Mbps\n" +
        "Signal Strength Loss: ${String.format(Locale.US,"%.2f", signalStrengthLoss)} % / " +
        "Local Signal Quality Loss: ${String.format(Locale.US,"%.2f", localSignalQualityLoss)} %")
    return SignalLosses(
      rssiPhyRateMax,
      rssiPhyRate,
      phyRate,
      signalStrengthLoss,
      localSignalQualityLoss
    )
  }

  /**
   * Computes the Local signal quality loss.
   *
   * @param rssiPhyRate The PhyRate given the current RSSI value.
   * @param currentPhyRate The current PhyRate.
   */
  fun computeQualityLoss(rssiPhyRate: Int, currentPhyRate: Int): Double =
    (max(rssiPhyRate, currentPhyRate) - currentPhyRate).toDouble() / rssiPhyRate * 100.0

  /**
   * Computes the PhyRate with the provided RSSI value.
   *
   * @param rssi The current measured RSSI.
   * @param wifiStandard The wifi standard.
   * @param channelWidth The channel width.
   * @param spatialStreams The Spatial Streams.
   * @param rssiDegradation The RSSI degradation.
   */
  fun computePhyRateWithRssi(
    rssi: Int,
    wifiStandard: WifiStandard,
    channelWidth: ChannelWidth,
    spatialStreams: Int,
    rssiDegradation: List<Int>
  ): Int? {
    // The width index is derived from the bandwidth as a multiple of the 20 MHz bandwidth.
    val rssiIndex = findDegradationIndex(
      rssi = rssi,
      widthIndex = ValueConverter.toIndex(ValueConverter.fromRatio(channelWidth.bandwidth / ChannelWidth.CHANNEL_WIDTH_20_MHZ.bandwidth)),
      rssiDegradation = rssiDegradation
    )
    return wifiStandard.getMcsTable()?.getPhyRate(rssiIndex, spatialStreams, channelWidth)
  }

  /**
   * Returns the maximum PhyRate for a given standard, channel width and number of spatial streams.
   *
   * @param wifiStandard The Wi-Fi standard.
   * @param channelWidth The channel with used.
   * @param spatialStreams The number of spatial streams.
   */
  fun maxPhyRate(wifiStandard: WifiStandard, channelWidth: ChannelWidth, spatialStreams: Int): Int? =
    wifiStandard.getMcsTable()?.getPhyRate(spatialStreams = spatialStreams, channelWidth = channelWidth)

  // Internal ---------------------------------------------------------------------------------------------------------

  /**
   * Finds the index for an RSSI degradation
   *
   * @param rssi The current RSSI value that we want to find the index matching.
   * @param widthIndex The index of the current channel width we use.
   * @param rssiDegradation The RSSI degradation list.
   * @return The index of the first degradation value, adjusted by the channel width index, below the RSSI,
   * or the last index if there is none
   */
  internal fun findDegradationIndex(rssi: Int, widthIndex: Int, rssiDegradation: List<Int>): Int {
    // Subtracting widthIndex * -3 raises every threshold by 3 per width index. With width index 1,
    // [-60, -65, -70] becomes [-57, -62, -67]; RSSI -63 first beats -67, giving index 2.
    val indexFound = rssiDegradation
      .map { it - (widthIndex * -3) }
      .indexOfFirst { rssi > it }
    // No threshold below the RSSI gives the last index. An empty list gives -1.
    return if (indexFound < 0) {
      rssiDegradation.size - 1
    } else {
      indexFound
    }
  }

  /**
   * Computes the signal strength loss.
   */
  internal fun computeSignalLoss(rssiPhyRateMax: Int, rssiPhyRate: Int): Double =
    (max(rssiPhyRateMax, rssiPhyRate) - rssiPhyRate).toDouble() / rssiPhyRateMax * 100.0

  private const val TAG = "WifiInformationLossProcessor"
}
