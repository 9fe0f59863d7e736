/*
 * Watches Wi-Fi state from two sources and feeds it into a WifiInformationManager, which keeps the
 * current WifiInformation and reports changes back to this provider as its listener. start()
 * registers a network callback and a broadcast receiver, resets the manager and asks for a scan;
 * stop() undoes the registrations and stops the manager. Every system callback and broadcast is
 * handed to post before it touches the manager, and changes reported by the manager are posted
 * again to each registered listener. The network handlers share the network field and the
 * manager's networkCapabilities.
 */
package com.v3d.android.library.wifi.wifi.provider

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.v3d.android.library.core.provider.InformationProvider
import com.v3d.android.library.wifi.wifi.WifiInformationManager
import app.util.core.Marker
import wifi.scan.WifiInformation
import util.log.Log2
import app.registry.ServiceRegistry
import app.util2.unregisterReceiverSafely
import java.util.concurrent.ExecutorService

@Keep
class WifiInformationProvider : InformationProvider<WifiInformationListener>, WifiInformationListener {

    /**
     * Supplies the object passed as the fourth argument to WifiInformationManager.
     */
    private val reflectionFactory = ServiceRegistry()

    private val connectivityManager: ConnectivityManager? = ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    /**
     * Taken from the application context and may be null, so every use goes through a safe call.
     */
    private val wifiManager = ContextCompat.getSystemService(context.applicationContext, WifiManager::class.java)

    private val packageManager: PackageManager = context.packageManager

    /**
     * Built with this provider as its listener, so manager changes arrive in
     * onWifiInformationChanged. It must stay below wifiManager and packageManager: Kotlin runs
     * property initializers top to bottom, so moving it higher would pass them before they are
     * set.
     */
    private val wifiInformationManager: WifiInformationManager = WifiInformationManager(context, wifiManager, packageManager, reflectionFactory.getOrCreate(Any::class.java), this)

    private val wifiStateBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // Hands the raw intent, which may be null, and the WifiManager to the manager; no
        // filtering by action is done here.
        private fun handleStateReceive(context: Context?, intent: Intent?, provider: WifiInformationProvider) {
            Log2.verbose("WifiInformationManager", "onReceive($context, $intent)")

            provider.wifiInformationManager.computeBroadcast(intent, provider.wifiManager)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            // The work is posted instead of run inside onReceive, so broadcasts and network
            // callbacks reach the manager through the same post path.
            post({ handleStateReceive(context, intent, this@WifiInformationProvider) })
        }
    }

    /**
     * Last network reported available whose capabilities had Wi-Fi transport; it is set to null
     * when the latest onAvailable network is not Wi-Fi or its capabilities are unknown.
     */
    private var network: Network? = null

    private var wifiInformationProviderTimer: WifiProviderBase? = null

    /**
     * Chosen once at construction from the SDK level. Both variants follow the same flow; they
     * differ in the location flag and, in the older one, a connectionInfo fallback for the BSSID.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.S ->
                // Location info lets the transport info carry the real BSSID
                object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {

                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        post({ handleAvailable(this@WifiInformationProvider, network) })
                    }

                    private fun handleAvailable(provider: WifiInformationProvider, network: Network) {
                        Log2.verbose(TAG, "onAvailable($network)")

                        // Example: a cellular network becoming available has no Wi-Fi transport,
                        // so network is cleared to null. A missing ConnectivityManager or missing
                        // capabilities also give null, because the result is compared with true.
                        provider.network =
                            if (provider.connectivityManager
                                    ?.getNetworkCapabilities(network)
                                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                            ) network
                            else null
                    }

                    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        post({ handleCapabilitiesChanged(this@WifiInformationProvider, network, networkCapabilities) })
                    }

                    private fun handleCapabilitiesChanged(
                        provider: WifiInformationProvider,
                        network: Network,
                        capabilities: NetworkCapabilities,
                    ) {
                        Log2.verbose(TAG, "onCapabilitiesChanged($network, $capabilities)")

                        // Skips only updates that are both non-Wi-Fi and for another network. A
                        // Wi-Fi update on any network passes. A non-Wi-Fi update for the tracked
                        // network also passes, which clears the capabilities below.
                        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && network != provider.network) return

                        // Inside the lambda, this is the manager, which is passed on as the
                        // collector.
                        provider.wifiInformationManager.update { updateCapabilities(capabilities, this) }
                    }

                    private fun updateCapabilities(capabilities: NetworkCapabilities, wifiInformationCollector: WifiInformationManager): Marker {
                        // Non-Wi-Fi capabilities are stored as null, so the Wi-Fi info read next
                        // also becomes null.
                        wifiInformationCollector.networkCapabilities = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) capabilities else null

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // transportInfo exists only from Q. The safe cast yields null when it
                            // is missing or is not a WifiInfo, and that null is passed on as is.
                            wifiInformationCollector.updateWifiInfo(wifiInformationCollector.networkCapabilities?.transportInfo as? WifiInfo)
                        }

                        // The update block must return a Marker; the shared instance carries no
                        // data.
                        return Marker.instance
                    }

                    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties)
                        post({ handleLinkPropertiesChanged(this@WifiInformationProvider, network, linkProperties) })
                    }

                    private fun handleLinkPropertiesChanged(
                        provider: WifiInformationProvider,
                        network: Network,
                        linkProperties: LinkProperties,
                    ) {
                        // Only logs; a link property change updates no state.
                        Log2.verbose(TAG, "onLinkPropertiesChanged($network, $linkProperties)")
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        post({ handleLost(this@WifiInformationProvider, network) })
                    }

                    private fun handleLost(provider: WifiInformationProvider, network: Network) {
                        // Only logs; network and the manager's capabilities are left unchanged
                        // here.
                        Log2.verbose(TAG, "onLost($network)")
                    }
                }

            else ->
                object : ConnectivityManager.NetworkCallback() {

                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        post({ handleAvailable(this@WifiInformationProvider, network) })
                    }

                    private fun handleAvailable(provider: WifiInformationProvider, network: Network) {
                        Log2.verbose(TAG, "onAvailable($network)")

                        // Same Wi-Fi test as in the newer callback.
                        provider.network =
                            if (provider.connectivityManager
                                    ?.getNetworkCapabilities(network)
                                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                            ) network
                            else null
                    }

                    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        post({ handleCapabilitiesChanged(this@WifiInformationProvider, network, networkCapabilities) })
                    }

                    private fun handleCapabilitiesChanged(
                        provider: WifiInformationProvider,
                        network: Network,
                        capabilities: NetworkCapabilities,
                    ) {
                        Log2.verbose(TAG, "onCapabilitiesChanged($network, $capabilities)")

                        // Same filter as in the newer callback.
                        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && network != provider.network) return

                        // The provider is passed in so the fallback can reach its WifiManager.
                        provider.wifiInformationManager.update { updateCapabilities(capabilities, provider, this) }
                    }

                    private fun updateCapabilities(
                        capabilities: NetworkCapabilities,
                        provider: WifiInformationProvider,
                        wifiInformationCollector: WifiInformationManager,
                    ): Marker {
                        wifiInformationCollector.networkCapabilities = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) capabilities else null

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Example: transport info whose bssid equals
                            // NO_NETWORK_CONNECTED_BSSID, or no WifiInfo at all, makes the call
                            // below use wifiManager.connectionInfo instead. That fallback is also
                            // used when the capabilities were just cleared as non-Wi-Fi.
                            val wifiInfo = wifiInformationCollector.networkCapabilities
                                ?.transportInfo as? WifiInfo
                            // Fall back to the WifiManager's connection info when the transport info hides the BSSID
                            wifiInformationCollector.updateWifiInfo(if (wifiInfo != null && NO_NETWORK_CONNECTED_BSSID != wifiInfo.bssid) wifiInfo else provider.wifiManager?.connectionInfo)
                        }

                        return Marker.instance
                    }

                    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties)
                        post({ handleLinkPropertiesChanged(this@WifiInformationProvider, network, linkProperties) })
                    }

                    private fun handleLinkPropertiesChanged(
                        provider: WifiInformationProvider,
                        network: Network,
                        linkProperties: LinkProperties,
                    ) {
                        Log2.verbose(TAG, "onLinkPropertiesChanged($network, $linkProperties)")
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        post({ handleLost(this@WifiInformationProvider, network) })
                    }

                    private fun handleLost(provider: WifiInformationProvider, network: Network) {
                        Log2.verbose(TAG, "onLost($network)")
                    }
                }
        }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        baseCollector: WifiProviderBase?,
        handler: Handler,
        executor: ExecutorService,
    ) : super(
        context,
        handler,
        executor,
    )

    /**
     * Read through to the manager on each access and not cached here.
     */
    val wifiInformation: WifiInformation?
        get() = wifiInformationManager.wifiInformation

    /**
     * Checks only that the device declares the FEATURE_WIFI system feature. It does not check
     * whether Wi-Fi is enabled or whether permissions are granted.
     */
    override fun hasRequiredFeatures(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)

    override fun onWifiInformationChanged(oldInformation: WifiInformation?, newInformation: WifiInformation?) {
        Log2.info(TAG, "onWifiInformationChanged($oldInformation, $newInformation)")

        // Each listener gets its own post, so delivery is asynchronous and one listener's work
        // does not run inside another's.
        for (callback in callbacks) {
            post({ callback.onWifiInformationChanged(oldInformation, newInformation) })
        }
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        // A request with several transport types matches networks that have any of them, so
        // cellular networks also reach the callback. This is why the handlers test for
        // TRANSPORT_WIFI.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // No network callback is registered when the ConnectivityManager is missing; broadcasts
        // are still received.
        connectivityManager
            ?.registerNetworkCallback(request, networkCallback)

        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // Registered as not exported, so other apps cannot send to it; system broadcasts for these
        // actions are still delivered.
        ContextCompat.registerReceiver(context, wifiStateBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        wifiInformationManager.reset()

        // Requested after the receiver is registered, so SCAN_RESULTS_AVAILABLE_ACTION for this
        // scan is not missed. The returned result is ignored.
        wifiManager?.startScan()
    }

    override fun stop() {
        // Tear-down mirrors start: receiver first, then the network callback, then the manager.
        context.unregisterReceiverSafely(wifiStateBroadcastReceiver)

        connectivityManager
            ?.unregisterNetworkCallback(networkCallback)
        wifiInformationManager.stop()
    }

    @Synchronized
    override fun addCallback(callback: WifiInformationListener): Boolean {
        val result = super.addCallback(callback)

        // Replays the current state as a change from null, called directly on the caller's thread
        // rather than posted. The replay depends on membership after the add, not on the returned
        // result, and happens only while running.
        if (callback in callbacks && running) {
            callback.onWifiInformationChanged(null, wifiInformationManager.wifiInformation)
        }

        return result
    }

    @Synchronized
    override fun removeCallback(callback: WifiInformationListener): Boolean {
        // Before removal, the listener gets the current state as a change to null so it can drop
        // what it holds. The check runs first because super.removeCallback takes the listener out
        // of callbacks.
        if (callback in callbacks && running) {
            callback.onWifiInformationChanged(wifiInformationManager.wifiInformation, null)
        }
        return super.removeCallback(callback)
    }

    companion object {

        /**
         * Compared with WifiInfo.bssid in the older-SDK callback; a match is treated as a hidden
         * BSSID and triggers the connectionInfo fallback.
         */
        const val NO_NETWORK_CONNECTED_BSSID = "02:00:00:00:00:00"
    }
}
