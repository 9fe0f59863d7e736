package ipaddress

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiSsid
import androidx.test.core.app.ApplicationProvider
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider
import com.priledex.eyeson.connectivity.connectivity.ConnectivityType
import com.v3d.android.library.core.anonymous.KpiAnonymousFilter
import com.v3d.android.library.core.configuration.RoamingMode
import com.v3d.android.library.radio.radio.RadioInformationProvider
import com.v3d.android.library.radio.sim.SimInformationProvider
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import measureserver.MeasureServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Over a validated Wi-Fi network, the provider asks the backend's IP service (its stand-in) for the public address, and keeps it for that access point. */
@RunWith(RobolectricTestRunner::class)
class IpAddressInformationProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = MeasureServer.start(MeasureServer(Path.of("target/measure-stand-in")), 0)

    @After
    fun stopServer() = server.stop(0)

    private fun providerOverWifi(cacheSeconds: Long): IpAddressInformationProvider {
        val configuration = IpAddressConfiguration(true, "http://127.0.0.1:${server.address.port}/ws/6/ip",
            true, true, false, cacheSeconds, RoamingMode.OFF)
        val simInformationProvider = SimInformationProvider(context, KpiAnonymousFilter(false, emptyList()))
        val provider = IpAddressInformationProvider(context, configuration, simInformationProvider,
            RadioInformationProvider(context, simInformationProvider), ConnectivityInformationProvider(context))
        provider.addCallback(object : IpAddressInformationCallback {
            override fun onIpAddressesChanged(previousIpAddresses: List<IpAddressInformation>, currentIpAddresses: List<IpAddressInformation>) {}
        })

        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).setTransportInfo(WifiInfo.Builder()
            .setSsid(WifiSsid.fromBytes("Maison".toByteArray()).bytes).setBssid("aa:bb:cc:dd:ee:ff").build())
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivityManager).networkCallbacks.single().onCapabilitiesChanged(ShadowNetwork.newInstance(100), capabilities)
        return provider
    }

    @Test
    fun fetchesThePublicAddressOverTheWifiNetwork() {
        val provider = providerOverWifi(900)
        val fetched = CompletableFuture<IpAddressInformation?>()
        provider.getWifiIpAddress { fetched.complete(it) }

        // the address that the stand-in sees this machine's request come from; it knows no ISP
        val expected = IpAddressInformation(ConnectivityType.Wifi, null, null, "127.0.0.1")
        assertEquals(expected, fetched.get(10, TimeUnit.SECONDS))
        assertEquals(expected, provider.getWifiInformation())
    }

    @Test
    fun aFetchAfterTheCacheExpiredReplacesTheNetworksAddress() {
        val provider = providerOverWifi(0)
        repeat(2) {
            val fetched = CompletableFuture<IpAddressInformation?>()
            Thread.sleep(2)
            provider.getWifiIpAddress { fetched.complete(it) }
            fetched.get(10, TimeUnit.SECONDS)
        }

        assertEquals(listOf(IpAddressInformation(ConnectivityType.Wifi, null, null, "127.0.0.1")), provider.ipAddressInformations)
    }
}
