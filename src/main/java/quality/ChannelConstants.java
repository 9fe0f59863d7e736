package quality;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The Wi-Fi channels that the channel analysis looks at when a scenario's configuration names none.
 */
public final class ChannelConstants {

    /** The 2.4 GHz channels, 1 to 14. */
    public static final Set<Integer> channels24Ghz = Collections.unmodifiableSet(new TreeSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14)));

    /** The 2.4 GHz channels whose neighbours count as overlapping access points. */
    public static final Set<Integer> OVERLAP_CHANNELS = channels24Ghz;

    /** The 5 GHz channels of 20 MHz that the analysis enables by default. */
    public static final Set<Integer> DEFAULT_CHANNELS = Collections.unmodifiableSet(new TreeSet<>(Arrays.asList(
            36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 149, 153, 157,
            161, 165)));

    public static final Set<Integer> DEFAULT_CHANNEL = DEFAULT_CHANNELS;

    public static final Set<Integer> DEFAULT_WIFI_CHANNELS = DEFAULT_CHANNELS;

    private ChannelConstants() {
    }
}
