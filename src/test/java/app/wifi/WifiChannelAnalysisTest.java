package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.wifi.channel.WifiChannelAnalyzer;
import quality.ChannelConstants;
import wifi.cache.ScanResultsCache;
import wifi.scan.WifiScanResultItem;

/**
 * The Wi-Fi KPI's channel analysis (access points that share the connected one's spectrum, from the last scan)
 * and its loss calculation (how much of the best PHY rate the signal and the link lose).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiChannelAnalysisTest {

    private static WifiScanResultItem accessPoint(String bssid, int frequency, int channelWidth) {
        return new WifiScanResultItem(bssid, "net-" + bssid, "[WPA2]", null, null, channelWidth, frequency, -55,
                null, 0L, null, null, null, Build.VERSION_CODES.TIRAMISU);
    }

    @Test
    public void aFortyMegahertzNeighbourOnChannelThreeReachesChannelEight() {
        WifiScanResultItem connected = accessPoint("aa:10:20:30:40:01", 2447, 0);   // channel 8, 20 MHz
        WifiScanResultItem wide = accessPoint("bb:11:21:31:41:02", 2422, 1);        // channel 3, 40 MHz
        WifiScanResultItem narrow = accessPoint("cc:12:22:32:42:03", 2417, 0);      // channel 2, 20 MHz
        ScanResultsCache cache = new ScanResultsCache();
        cache.update(Arrays.asList(connected, wide, narrow));

        List<WifiScanResultItem> overlapping = new WifiChannelAnalyzer(cache, Build.VERSION_CODES.TIRAMISU)
                .findOverlappingItems(connected, ChannelConstants.DEFAULT_CHANNELS, ChannelConstants.OVERLAP_CHANNELS);

        assertEquals(Collections.singletonList(wide), overlapping);
    }

    @Test
    public void aFortyMegahertzNeighbourOnChannel126SharesThe160MegahertzChannel114() {
        WifiScanResultItem connected = new WifiScanResultItem("aa:10:20:30:40:01", "home", "[WPA2]", 5570, null, 3,
                5500, -55, null, 0L, null, null, null, Build.VERSION_CODES.TIRAMISU);   // centre 114, 160 MHz
        WifiScanResultItem neighbour = new WifiScanResultItem("bb:11:21:31:41:02", "next", "[WPA2]", 5630, null, 1,
                5620, -60, null, 0L, null, null, null, Build.VERSION_CODES.TIRAMISU);   // centre 126, 40 MHz
        ScanResultsCache cache = new ScanResultsCache();
        cache.update(Arrays.asList(connected, neighbour));

        List<WifiScanResultItem> overlapping = new WifiChannelAnalyzer(cache, Build.VERSION_CODES.TIRAMISU)
                .findOverlappingItems(connected, new HashSet<>(Arrays.asList(114, 126)), ChannelConstants.OVERLAP_CHANNELS);

        assertEquals(Collections.singletonList(neighbour), overlapping);
    }

    @Test
    public void theLinkLosesWhatItsRateFallsShortOfTheSignalsRate() {
        // 802.11n, one stream at 20 MHz: 72 Mbps at best; the link runs at 54.
        SignalLosses losses = WifiInformationLossProcessor.calculateLoss(4, 54, -50,
                new SpatialStreamsInformation(1, 20, Arrays.asList(-64, -66, -70, -74, -77, -81, -82, -83)));

        assertNotNull(losses);
        assertEquals(0.0, losses.getSignalStrengthLoss(), 0.001);
        assertEquals(25.0, losses.getLocalSignalQualityLoss(), 0.001);
        assertNull(WifiInformationLossProcessor.calculateLoss(99, 54, -50,
                new SpatialStreamsInformation(1, 20, Collections.singletonList(-64))));
    }
}
