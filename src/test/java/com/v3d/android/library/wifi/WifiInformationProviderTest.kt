package com.v3d.android.library.wifi

import android.Manifest
import android.app.Application
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.test.core.app.ApplicationProvider
import app.wifi2.ChannelWidth
import app.wifi2.FrequencyBand
import com.v3d.android.library.wifi.wifi.provider.WifiInformationListener
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wifi.scan.WifiInformation
import java.util.Collections

/** The Wi-Fi provider hands a new listener the connected access point with its parsed beacon. */
@RunWith(RobolectricTestRunner::class)
class WifiInformationProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun parsesTheBeaconOfTheConnectedAccessPoint() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val bssid = "aa:bb:cc:dd:ee:ff"
        val accessPoint = ScanResult().apply {
            BSSID = bssid
            frequency = 5180
            informationElements = arrayOf(
                ScanResult.InformationElement(0, 0, "Maison".toByteArray()),
                // BSS load: 261 stations, channel utilization 128 of 255
                ScanResult.InformationElement(11, 0, byteArrayOf(5, 1, 128.toByte())),
                // HT operation: primary channel 36, secondary channel above
                ScanResult.InformationElement(61, 0, byteArrayOf(36, 1, 0, 0, 0)),
                // VHT operation: 80 MHz centred on channel 42
                ScanResult.InformationElement(192, 0, byteArrayOf(1, 42, 0, 0, 0)),
            )
        }
        val wifiManager = context.getSystemService(WifiManager::class.java)
        shadowOf(wifiManager).setConnectionInfo(WifiInfo.Builder().setBssid(bssid).setRssi(-60).build())
        shadowOf(wifiManager).setScanResults(listOf(accessPoint))

        val changes = Collections.synchronizedList(mutableListOf<Pair<WifiInformation?, WifiInformation?>>())
        val provider = WifiInformationProvider(context)
        provider.addCallback(object : WifiInformationListener {
            override fun onWifiInformationChanged(old: WifiInformation?, new: WifiInformation?) {
                changes.add(old to new)
            }
        })

        val (old, new) = changes.first()
        assertNull(old)
        val beacon = new!!.beacon!!
        assertEquals(accessPoint, new.currentScanResult)
        assertEquals("Maison", beacon.ssid)
        assertEquals(261, beacon.bssLoad!!.stationCount)
        assertEquals(ChannelWidth.CHANNEL_WIDTH_80_MHZ, beacon.channelWidth)
        assertEquals(FrequencyBand.FREQUENCY_5_GHZ, beacon.band)
        assertEquals(5170, beacon.minimumFrequency)
        assertEquals(5250, beacon.maximumFrequency)
        provider.release()
    }
}
