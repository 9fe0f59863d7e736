package connection;

// A scan result's channel width, in the order of the platform's ScanResult.CHANNEL_WIDTH_* values, so that
// its ordinal is that value.
public enum ChannelBandwidth {
    BANDWIDTH_20_MHZ,
    BANDWIDTH_40_MHZ,
    BANDWIDTH_80_MHZ,
    BANDWIDTH_160_MHZ,
    BANDWIDTH_80_80_MHZ;

    public static ChannelBandwidth fromChannelWidth(Integer channelWidth) {
        if (channelWidth == null || channelWidth < 0 || channelWidth >= values().length) {
            return null;
        }
        return values()[channelWidth];
    }
}
