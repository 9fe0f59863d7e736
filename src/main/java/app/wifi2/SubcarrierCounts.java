/*
 * Maps a Wi-Fi channel width to fixed total and data subcarrier counts. Each public getter
 * forwards to a private switch, so both share the same width coverage and failure behaviour.
 */
package app.wifi2;

import kotlin.NoWhenBranchMatchedException;

public abstract class SubcarrierCounts {
    /**
     * Example: CHANNEL_WIDTH_80_MHZ gives 980. A null width throws NullPointerException at the
     * switch before any branch is chosen.
     */
    public static final int getTotalSubcarriers(final ChannelWidth channelWidth) {
        return resolveTotalSubcarriers(channelWidth);
    }

    /**
     * Example: CHANNEL_WIDTH_40_MHZ gives 108 data subcarriers out of the 468 total returned for
     * the same width.
     */
    public static final int getDataSubcarriers(final ChannelWidth channelWidth) {
        return resolveDataSubcarriers(channelWidth);
    }

    /**
     * Total counts double per width step except 40 to 80 MHz: 234, 468, 980, 1960. Any other width
     * throws NoWhenBranchMatchedException.
     */
    private static final int resolveTotalSubcarriers(ChannelWidth channelWidth) {
        switch (channelWidth) {
            case CHANNEL_WIDTH_20_MHZ:
                return 234;
            case CHANNEL_WIDTH_40_MHZ:
                return 468;
            case CHANNEL_WIDTH_80_MHZ:
                return 980;
            case CHANNEL_WIDTH_160_MHZ:
                return 1960;
            // 80+80 returns the same 1960 as 160 MHz, which is twice the 980 of one 80 MHz
            // channel.
            case CHANNEL_WIDTH_80_80_MHZ:
                return 1960;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Data counts are 52, 108, 234, 468. 80+80 matches 160 MHz, and any other width throws NoWhenBranchMatchedException.
     */
    private static final int resolveDataSubcarriers(ChannelWidth channelWidth) {
        switch (channelWidth) {
            case CHANNEL_WIDTH_20_MHZ:
                return 52;
            case CHANNEL_WIDTH_40_MHZ:
                return 108;
            case CHANNEL_WIDTH_80_MHZ:
                return 234;
            case CHANNEL_WIDTH_160_MHZ:
                return 468;
            // Two 80 MHz segments at 234 each give 468, equal to the 160 MHz count.
            case CHANNEL_WIDTH_80_80_MHZ:
                return 468;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
