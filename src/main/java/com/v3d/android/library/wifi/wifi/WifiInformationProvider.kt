/*
 * Tracks the device's Wi-Fi state by feeding two sources, ConnectivityManager network callbacks
 * and Wi-Fi system broadcasts, into one WifiInformationManager that holds the current
 * WifiInformation. Each event is handed to post before it reaches the manager. The manager reports
 * every change back through onWifiInformationChanged, which relays it to the registered callbacks.
 * start registers both sources, starts the manager and asks for a scan, and stop removes both
 * sources and stops the manager, so the two calls form a pair. Callbacks added or removed while
 * running get a synthetic change from or to null.
 */
package com.v3d.android.library.wifi.wifi

import Fa.ReceiverHelper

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
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.v3d.android.library.core.provider.InformationProvider

import hc.WifiInformation
import ib.Logger2

import java.util.concurrent.ExecutorService

/**
 * Acts both as a provider of WifiInformationCallback listeners and as such a callback itself,
 * which lets the manager built below report to it.
 */
@Keep
class WifiInformationProvider : WifiInformationCallback, InformationProvider<WifiInformationCallback> {

    /**
     * Passes the handler and executor on to InformationProvider, while the one-argument form below
     * leaves them to InformationProvider's own constructor.
     */
    constructor(
        context: Context, wifiInformationProviderTimer: WifiInformationTimer?, postHandler: Handler,
        threadExecutor: ExecutorService
    ) : super(context, postHandler, threadExecutor)

    constructor(context: Context) : super(context)

    companion object {
        const val NO_NETWORK_CONNECTED_BSSID = "02:00:00:00:00:00"
    }

    private var wifiInformationProviderTimer: WifiInformationTimer? = null

    /**
     * This is a nullable cast, so when no ConnectivityManager is found, start and stop skip the
     * network callback and onAvailable never records a network.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Read from the application context. A null value makes start skip startScan, and it makes the
     * fallback in the older callback pass null.
     */
    @Suppress("DEPRECATION")
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    private val packageManager = context.packageManager

    /**
     * Receives this provider as its callback, so every change the manager computes comes back
     * through onWifiInformationChanged.
     */
    private val wifiInformationManager = WifiInformationManager(context, wifiManager, packageManager, app.registry.ReflectionHelper(), this)

    /**
     * Forwards each matching broadcast, together with the current wifiManager, to computeBroadcast
     * through post, the same path the network callbacks use.
     */
    private val wifiStateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@WifiInformationProvider.post {
                Logger2.info("WifiInformationManager", "onReceive($context, $intent)");
                wifiInformationManager.computeBroadcast(intent, wifiManager)
            }
        }
    }

    /**
     * Holds the last network that onAvailable saw with Wi-Fi transport, or null.
     * onCapabilitiesChanged uses it to still accept a non-Wi-Fi update for that network.
     */
    private var network: Network? = null

    /**
     * Chosen once, at construction. Above API 31 the callback carries FLAG_INCLUDE_LOCATION_INFO
     * and uses the transport WifiInfo as it is. Otherwise it falls back to connectionInfo when the
     * BSSID equals NO_NETWORK_CONNECTED_BSSID.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private val networkCallback = if (Build.VERSION.SDK_INT > 31) object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            this@WifiInformationProvider.post {
                Logger2.info(TAG, "onAvailable($network)");
                // The request in start also matches cellular, so a cellular network arriving here
                // resets the stored network to null instead of recording it.
                val networkCapabilities = connectivityManager?.getNetworkCapabilities(network)
                this@WifiInformationProvider.network =
                    if (connectivityManager != null && networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        network
                    } else {
                        null
                    }
            }
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            this@WifiInformationProvider.post {
                Logger2.info(TAG, "onCapabilitiesChanged($network, $networkCapabilities)")
                // For example, a cellular update for some other network returns early. A non-Wi-Fi
                // update for the stored network passes and sets the capabilities to null, and any
                // Wi-Fi update passes.
                if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && network != this@WifiInformationProvider.network) return@post
                wifiInformationManager.update {
                    setNetworkCapabilities(if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkCapabilities
                    } else {
                        null
                    })
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // This runs after setNetworkCapabilities in the same update block.
                        // transportInfo needs API 29, so below that level this block sets only the
                        // capabilities.
                        setWifiInfo(currentNetworkCapabilities()?.transportInfo as? WifiInfo)
                    }
                }
            }
        }

        // Only logs, so link property changes never reach the manager.
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            this@WifiInformationProvider.post {
                Logger2.info(TAG, "onLinkPropertiesChanged($network, $linkProperties)")
            }
        }

        // Only logs and leaves the stored network as it was. A later onAvailable is the only thing
        // that replaces it.
        override fun onLost(network: Network) {
            super.onLost(network)
            this@WifiInformationProvider.post {
                Logger2.info(TAG, "onLost($network)");
            }
        }
    } else object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            this@WifiInformationProvider.post {
                Logger2.info(TAG, "onAvailable($network)");
                val networkCapabilities = connectivityManager?.getNetworkCapabilities(network)
                this@WifiInformationProvider.network =
                    if (connectivityManager != null && networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        network
                    } else {
                        null
                    }
            }
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            this@WifiInformationProvider.post {
                Logger2.info(TAG, "onCapabilitiesChanged($network, $networkCapabilities)")
                // Applies the same filter as the callback for newer API levels.
                if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && network != this@WifiInformationProvider.network) return@post
                wifiInformationManager.update {
                    setNetworkCapabilities(if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkCapabilities
                    } else {
                        null
                    })
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val transportInfo = currentNetworkCapabilities()?.transportInfo as? WifiInfo
                        // fall back to the connection info when the transport info hides the BSSID
                        setWifiInfo(if (transportInfo != null && transportInfo.bssid != NO_NETWORK_CONNECTED_BSSID) {
                            transportInfo
                        } else {
                            // Passes null when wifiManager is null.
                            this@WifiInformationProvider.wifiManager?.connectionInfo
                        })
                    }
                }
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            this@WifiInformationProvider.post {
                Logger2.info(TAG, "onLinkPropertiesChanged($network, $linkProperties)")
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            this@WifiInformationProvider.post {
                Logger2.info(TAG, "onLost($network)");
            }
        }
    }

    @Keep
    fun getWifiInformation() = wifiInformationManager.wifiInformation

    /**
     * Reports support only when the device declares the Wi-Fi system feature.
     */
    override fun hasRequiredFeatures() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)

    override fun onWifiInformationChanged(oldWifiInformation: WifiInformation?, newWifiInformation: WifiInformation?) {
        Logger2.debug(TAG, "onWifiInformationChanged($oldWifiInformation, $newWifiInformation)")
        // Relays the old and new pair unchanged, in registration iteration order, to each
        // callback.
        callbacks.forEach {
            it.onWifiInformationChanged(oldWifiInformation, newWifiInformation)
        }
    }

    @Synchronized
    override fun addCallback(callback: WifiInformationCallback): Boolean {
        // The check below tests membership, not the result, so a callback that was already present
        // is also sent the current value again.
        val result = super.addCallback(callback)
        // run immediately if this provider's callbacks contains the new callback and is running
        if (callbacks.contains(callback) && running) {
            callback.onWifiInformationChanged(null, wifiInformationManager.wifiInformation)
        }
        return result
    }

    @Synchronized
    override fun removeCallback(callback: WifiInformationCallback): Boolean {
        // notify the callback if it is registered and this provider is running
        if (callbacks.contains(callback) && running) {
            // This is sent before super.removeCallback, while the callback is still registered, so
            // it gets a closing change from the current value to null.
            callback.onWifiInformationChanged(wifiInformationManager.wifiInformation, null)
        }
        return super.removeCallback(callback)
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        // Asks for both Wi-Fi and cellular networks, and the handlers above sort them by
        // transport.
        connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().apply {
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        }.build(), networkCallback)

        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.RSSI_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        // Because the receiver is not exported, only system broadcasts and broadcasts from this
        // app reach it.
        ContextCompat.registerReceiver(context, wifiStateBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        wifiInformationManager.start()
        // The scan is requested last, after the receiver is registered, so its results broadcast
        // can be received. It is skipped when wifiManager is null.
        wifiManager?.startScan() // déclenche WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
    }

    override fun stop() {
        // Removes both event sources before the manager stops, so neither one queues new work for
        // a stopped manager.
        ReceiverHelper.unregisterReceiver(context, wifiStateBroadcastReceiver)
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        wifiInformationManager.stop()
    }

}
