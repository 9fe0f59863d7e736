package app.wifi2

public enum class ChannelWidth(public val bandwidth: Int) {
    CHANNEL_WIDTH_20_MHZ(20),
    CHANNEL_WIDTH_40_MHZ(40),
    CHANNEL_WIDTH_80_MHZ(80),
    CHANNEL_WIDTH_160_MHZ(160),
    /**
     * This shares 160 with CHANNEL_WIDTH_160_MHZ, so fromBandwidth(160) always returns that
     * earlier constant, never this one.
     */
    CHANNEL_WIDTH_80_80_MHZ(160);

    public companion object {
        /**
         * Creates a [ChannelWidth] instance corresponding to the given bandwidth.
         *
         * @param bandwidth bandwidth of the channel
         * @return a [ChannelWidth] or `null` if not recognized
         */
        public fun fromBandwidth(bandwidth: Int): ChannelWidth? = values()
            .find { it.bandwidth == bandwidth }
    }
}
