/*
 * Converts an Android ScanResult into a plain value object. It adds two figures parsed from the
 * raw information elements and normalizes the center frequencies and channel width. fromScanResult
 * reads the platform fields, leaves API 23 fields null on older devices, and passes the running
 * SDK level to the constructor. The init block then either checks the reported centers or derives
 * them from the primary frequency through WifiChannels.
 */
package wifi.scan

import android.net.wifi.ScanResult
import android.os.Build
import quality.WifiChannels
import java.math.BigInteger

class WifiScanResultItem(
    val bssid: String,
    val ssid: String,
    val capabilities: String,
    centerFreq0: Int?,
    centerFreq1: Int?,
    channelWidth: Int?,
    val frequency: Int,
    val level: Int,
    val operatorFriendlyName: String?,
    val timestamp: Long?,
    val venueName: String?,
    val connectedDevices: Int?,
    val spectralOccupancy: Double?,
    sdkInt: Int
) {

    companion object {

        /**
         * Reads the informationElements field by reflection and returns the first byte of the
         * first element with id 11 and 4 or 5 bytes. The byte is returned as an unsigned value
         * from 0 to 255. Any reflection or cast failure gives null, and so does finding no such
         * element.
         */
        private fun parseConnectedDevices(scanResult: ScanResult): Int? {
            try {
                // Information element 11 is read from the scan result through reflection
                val informationElementsField = Class.forName("android.net.wifi.ScanResult").getField("informationElements")
                val informationElementsClass = Class.forName("android.net.wifi.ScanResult\$InformationElement")

                val informationElements = informationElementsField.get(scanResult) as? Array<*>
                val bytesField = informationElementsClass.getField("bytes")
                val idField = informationElementsClass.getField("id")


                informationElements?.forEach { informationElement ->
                    val bytes = bytesField.get(informationElement) as? ByteArray

                    bytes?.let {
                        val id = idField.get(informationElement) as Int

                        if (id == 11 && (bytes.size == 4 || bytes.size == 5)) {
                            // %02x formats a byte as unsigned hex, so -56 becomes "c8" and then
                            // 200, while 10 becomes "0a" and then 10.
                            val string = String.format("%02x", bytes[0])
                            return BigInteger(string, 16).toInt()
                        }
                    }
                }
            } catch (e: Exception) {
                return null
            }

            return null
        }

        /**
         * Uses the same lookup as parseConnectedDevices in a separate pass. It returns the third
         * byte as a percentage of 255, or null on failure or when no element matches.
         */
        private fun parseSpectralOccupancy(scanResult: ScanResult): Double? {
            try {
                // Information element 11 is read from the scan result through reflection
                val informationElementsField = Class.forName("android.net.wifi.ScanResult")
                    .getField("informationElements")
                val informationElementsClass = Class.forName("android.net.wifi.ScanResult\$InformationElement")

                val informationElements = informationElementsField.get(scanResult) as? Array<*>
                val bytesField = informationElementsClass.getField("bytes")
                val idField = informationElementsClass.getField("id")


                informationElements?.forEach { informationElement ->
                    val bytes = bytesField.get(informationElement) as? ByteArray

                    bytes?.let {
                        val id = idField.get(informationElement) as Int

                        if (id == 11 && (bytes.size == 4 || bytes.size == 5)) {
                            // Using the third byte to calculate spectral occupancy
                            val station = bytes[2].toInt()

                            // protect against neg
                            val stationValue = if (station < 0) 256 + station else station

                            // For example, a byte of -128 becomes 128, which gives 128 * 100 / 255
                            // ≈ 50.2; 255 gives exactly 100.0.
                            return  (stationValue * 100.0) / 255.0
                        }
                    }
                }
            } catch (e: Exception) {
                return null
            }

            return null
        }

        fun fromScanResult(scanResult: ScanResult): WifiScanResultItem {
            val bssid = scanResult.BSSID
            val ssid = scanResult.SSID
            val capabilities = scanResult.capabilities
            // Center frequencies, width, operator name and venue are read only on API 23 and
            // above.
            val isM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            val centerFreq0 = if (isM) scanResult.centerFreq0 else null
            val centerFreq1 = if (isM) scanResult.centerFreq1 else null
            val channelWidth = if (isM) scanResult.channelWidth else null
            val frequency = scanResult.frequency
            val level = scanResult.level
            val operatorFriendlyName = if (isM) scanResult.operatorFriendlyName?.toString() else null
            val timestamp = scanResult.timestamp
            val venueName = if (isM) scanResult.venueName?.toString() else null
            val connectedDevices = parseConnectedDevices(scanResult)
            val spectralOccupancy = parseSpectralOccupancy(scanResult)

            return WifiScanResultItem(
                bssid, ssid, capabilities, centerFreq0, centerFreq1, channelWidth, frequency, level,
                operatorFriendlyName, timestamp, venueName, connectedDevices, spectralOccupancy,
                Build.VERSION.SDK_INT
            )
        }
    }

    private var scanResult: ScanResult? =  null
    val centerFreq0: Int?
    val centerFreq1: Int?
    val channelWidth: Int?

    init {
        // The branch follows sdkInt, not the device directly.
        if (sdkInt >= Build.VERSION_CODES.M) {

            this.centerFreq1 = if(centerFreq1 != null && centerFreq1 > 0) {
                centerFreq1
            } else null

            // If WifiChannels maps centerFreq0 to no bandwidth, the value is kept. If the reported
            // channelWidth differs from that bandwidth's ordinal, the center is recomputed from
            // the primary frequency and the reported width; otherwise it is kept. A non-positive
            // result becomes null.
            this.centerFreq0 = centerFreq0?.let {
                val channelWidthFromFreq = WifiChannels.frequencyToBandwidth(it)?.ordinal
                val channelWidthByFreq = when {
                    channelWidthFromFreq == null -> it
                    channelWidth != null && channelWidth != channelWidthFromFreq -> WifiChannels.resolveBondedFrequency(frequency, channelWidth)
                    else -> it
                }

                if (channelWidthByFreq > 0) channelWidthByFreq else null
            }
            this.channelWidth = channelWidth
        } else {
            // SDK version < 23, channel width not supported, cannot retrieve center frequencies
            val bandWidth = WifiChannels.frequencyToBandwidth(frequency)
            // If WifiChannels maps the primary frequency to no bandwidth, both the width and the
            // first center stay null.
            this.channelWidth = bandWidth?.ordinal
            this.centerFreq0 = bandWidth?.let {
                WifiChannels.resolveBondedFrequency(frequency, it.ordinal)
            }
            this.centerFreq1 = null
        }
    }

    /**
     * Only BSSID and SSID count, so repeated sightings of one network with a different level or
     * timestamp compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiScanResultItem) return false

        if (bssid != other.bssid) return false
        if (ssid != other.ssid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bssid.hashCode()
        result = 31 * result + ssid.hashCode()
        return result
    }

    override fun toString(): String {
        return "WifiScanResultItem(scanResult=$scanResult, bssid='$bssid', ssid='$ssid', capabilities='$capabilities'" +
                ", centerFreq0=$centerFreq0, centerFreq1=$centerFreq1, channelWidth=$channelWidth" +
                ", frequency=$frequency, level=$level, operatorFriendlyName=$operatorFriendlyName" +
                ", timestamp=$timestamp, venueName=$venueName, connectedDevices=$connectedDevices" +
                ", spectralOccupancy=$spectralOccupancy)"
    }
}
