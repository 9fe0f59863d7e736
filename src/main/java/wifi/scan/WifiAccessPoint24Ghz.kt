/*
 * Models a 2.4 GHz access point whose occupied channels come from overlap tables in WifiChannels.
 * The base constructor calls addChannels once with the supplied channel set. addChannelsForBands
 * can later replace that set completely. Equality and hashing use the BSSID prefix, so access
 * points whose BSSIDs differ only in the last two characters collapse together in sets and maps.
 */
package wifi.scan

import quality.WifiChannels

class WifiAccessPoint24Ghz (pWifiScanResultItem: WifiScanResultItem, bandwidth: Int, channelNumber: Int,
                            signalLevel: Int, frequency: Int, bssid:String?, ssid:String?, pChannelsList:Set<Int>):
        WifiAccessPoint (pWifiScanResultItem, bandwidth, channelNumber, signalLevel, frequency, bssid, ssid, pChannelsList) {

    /**
     * Adds the channels overlapped by this access point's channel
     * when that channel is part of the given set.
     * @param channelsList set of channel numbers
     */
    override fun addChannels(channelsList: Set<Int>) {
        // This runs during base construction; if channelNumber is missing from the given set or
        // has no overlap entry, channels stays empty.
        if (channelsList.contains(channelNumber)) {
            val channelsVector = WifiChannels.getTwoGhzOverlaps()[channelNumber]

            if (channelsVector != null) {
                this.channels.addAll(channelsVector)
            }
        }
    }

    /**
     * Recalc the list of channels occupied considering
     * different bandwidths in use.
     */
    fun addChannelsForBands(pMultipleBandwidthChannels:Map<Int,Any>){
        // Clearing first makes the result depend only on this call. The map's values are ignored;
        // only the presence of keys 3 and 11 matters, and a missing entry for channelNumber leaves
        // channels empty.
        channels.clear()
        //if there are overlaps it'll add the channels
        WifiChannels.buildOverlapMap(pMultipleBandwidthChannels.containsKey(3),
                pMultipleBandwidthChannels.containsKey(11))[channelNumber]?.let {
            channels.addAll(it)
        }
    }

    /**
     * Signal level and the channel set are left out, so one access point seen at different
     * strengths still compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiAccessPoint24Ghz) return false

        if (bandwidth != other.bandwidth) return false
        if (channelNumber != other.channelNumber) return false
        if (frequency != other.frequency) return false
        if (bssidPrefix != other.bssidPrefix) return false
        if (ssid != other.ssid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bandwidth.hashCode()
        result = 31 * result + channelNumber
        result = 31 * result + frequency
        result = 31 * result + (bssidPrefix?.hashCode() ?: 0)
        result = 31 * result + (ssid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WifiAccessPoint24Ghz{ Bandwidth= $bandwidth" +
                ", ChannelNumber= $channelNumber" +
                ", SignalLevel= $signalLevel" +
                ", Frequency= $frequency" +
                ", BSSID= $bssid" +
                ", SSID= $ssid}"
    }
}
