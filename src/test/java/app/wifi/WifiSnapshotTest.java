package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import ip.WifiStateReader;
import wifi2.WifiWrapper;

/**
 * The Wi-Fi part of the live conditions: the connected network as the platform reports it, and nothing of it
 * while Wi-Fi is off.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSnapshotTest {

    @Test
    public void theConnectedNetworkIsReportedAndNothingOnceWifiIsOff() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Maison");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 0, 1}));
        shadowOf(info).setFrequency(2437);
        shadowOf(wifiManager).setConnectionInfo(info);
        wifiManager.setWifiEnabled(true);

        WifiWrapper connected = new WifiStateReader(context).createSnapshot();
        assertEquals(EQWiFiStatus.CONNECTED, connected.getConnectionState());
        assertEquals("aa:bb:cc:dd:ee:ff", connected.getBssid());
        assertEquals(Integer.valueOf(6), connected.getChannel());
        assertEquals("192.168.0.1", connected.getIpAddress().getHostAddress());

        wifiManager.setWifiEnabled(false);
        WifiWrapper off = new WifiStateReader(context).createSnapshot();
        assertEquals(EQWiFiStatus.DISABLED, off.getConnectionState());
        assertNull(off.getBssid());
    }
}
