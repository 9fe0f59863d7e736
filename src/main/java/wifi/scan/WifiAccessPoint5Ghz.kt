/*
 * Models a 5 GHz access point whose channel set is filled once, during base construction, from the
 * 5 GHz overlap table in WifiChannels. Unlike the 2.4 GHz class, it has no later recomputation.
 * Equality and hashing use bandwidth, channel, frequency, BSSID prefix and SSID, and ignore signal
 * level.
 */
package wifi.scan

import quality.WifiChannels

class WifiAccessPoint5Ghz  (pWifiScanResultItem: WifiScanResultItem, bandwidth: Int, channelNumber: Int,
                            signalLevel: Int, frequency: Int, bssid:String?, ssid:String?, pChannelsList:Set<Int>) :
        WifiAccessPoint(pWifiScanResultItem, bandwidth,  channelNumber, signalLevel, frequency, bssid, ssid, pChannelsList) {
    // Adds the channels overlapped by this access point's channel
    internal override fun addChannels(channelsList: Set<Int>) {
        // If channelNumber is not in the given set, or the table has no entry for it, channels
        // stays empty; repeated entries collapse in the sorted set.
        if (channelsList.contains(channelNumber)) {
            val channelsVector = WifiChannels.getFiveGhzOverlaps()[channelNumber]

            if (channelsVector != null) {
                this.channels.addAll(channelsVector)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiAccessPoint5Ghz) return false

        if (bandwidth != other.bandwidth) return false
        if (channelNumber != other.channelNumber) return false
        if (frequency != other.frequency) return false
        if (bssidPrefix != other.bssidPrefix) return false
        if (ssid != other.ssid) return false

        return true
    }

    /**
     * Mixes exactly the fields that equals compares, so equal objects get equal hashes; a null
     * prefix or SSID contributes 0.
     */
    override fun hashCode(): Int {
        var result = bandwidth.hashCode()
        result = 31 * result + channelNumber
        result = 31 * result + frequency
        result = 31 * result + (bssidPrefix?.hashCode() ?: 0)
        result = 31 * result + (ssid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WifiAccessPoint5GHz{ Bandwidth= $bandwidth" +
                ", ChannelNumber= $channelNumber" +
                ", SignalLevel= $signalLevel" +
                ", Frequency= $frequency" +
                ", BSSID= $bssid" +
                ", SSID= $ssid}"
    }
}
