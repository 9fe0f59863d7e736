package wifi.scan

abstract class WifiAccessPoint(val wifiScanResultItem: WifiScanResultItem, val bandwidth: Int, val channelNumber: Int,
                               val signalLevel: Int, val frequency:Int, val bssid:String?, val ssid:String?, channelsList: Set<Int>){
    val bssidPrefix : String? = stripLastByte(bssid)
    val channels: MutableSet<Int> = sortedSetOf()

    init{

        // Runs while the base class is being constructed, so overrides may only read base-class
        // properties. Subclass fields are not set yet.
        addChannels(channelsList)
    }

    /**
     * Strips a byte from BSSID
     */
    private fun stripLastByte(data: String?): String? {
        // Drops the last two characters, so "aa:bb:cc:dd:ee:ff" becomes "aa:bb:cc:dd:ee:". A
        // non-null string shorter than two characters throws.
        return data?.substring(0, data.length - 2)
    }

    /**
     * Update the internal list with access points channels
     * Differs by band, so forced to override
     */
    internal abstract fun addChannels(channelsList: Set<Int>)
}
