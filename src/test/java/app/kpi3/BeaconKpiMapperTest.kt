package app.kpi3

import android.Manifest
import android.app.Application
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.test.core.app.ApplicationProvider
import com.v3d.android.library.wifi.wifi.provider.WifiInformationListener
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider
import com.v3d.equalcore.internal.kpi.part.BeaconKpiPart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wifi.scan.WifiInformation
import java.util.Collections

/** The beacon KPI takes the connected access point's beacon as the Wi-Fi provider parses it. */
@RunWith(RobolectricTestRunner::class)
class BeaconKpiMapperTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun acAndAxSpeedsUseTheAdvertisedStreamsAndMcs() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val bssid = "aa:bb:cc:dd:ee:ff"
        // Two streams up to MCS 9 (VHT) and MCS 11 (HE), other streams not supported
        val twoStreams = byteArrayOf(0xFA.toByte(), 0xFF.toByte())
        val accessPoint = ScanResult().apply {
            BSSID = bssid
            frequency = 5180
            informationElements = arrayOf(
                ScanResult.InformationElement(0, 0, "Maison".toByteArray()),
                // VHT capabilities: up to 80 MHz, Rx and Tx MCS maps
                ScanResult.InformationElement(191, 0, byteArrayOf(0, 0, 0, 0) + twoStreams + byteArrayOf(0, 0) + twoStreams + byteArrayOf(0, 0)),
                // VHT operation: 80 MHz centred on channel 42
                ScanResult.InformationElement(192, 0, byteArrayOf(1, 42, 0, 0, 0)),
                // HE capabilities: MAC and PHY fields, then the Rx and Tx MCS maps up to 80 MHz
                ScanResult.InformationElement(255, 35, ByteArray(17) + twoStreams + twoStreams),
            )
        }
        val wifiManager = context.getSystemService(WifiManager::class.java)
        shadowOf(wifiManager).setConnectionInfo(WifiInfo.Builder().setBssid(bssid).setRssi(-60).build())
        shadowOf(wifiManager).setScanResults(listOf(accessPoint))
        val changes = Collections.synchronizedList(mutableListOf<WifiInformation?>())
        val provider = WifiInformationProvider(context)
        provider.addCallback(object : WifiInformationListener {
            override fun onWifiInformationChanged(old: WifiInformation?, new: WifiInformation?) {
                changes.add(new)
            }
        })

        val part = BeaconKpiMapper().mapBeacon(BeaconKpiPart(), changes.first())

        // 2 streams, 80 MHz: MCS 9 gives 866 Mbit/s, MCS 11 gives 1200 Mbit/s
        assertEquals(866_000, part.get80211acSpeed())
        assertEquals(1_200_000, part.get80211axSpeed())
        provider.release()
    }
}
