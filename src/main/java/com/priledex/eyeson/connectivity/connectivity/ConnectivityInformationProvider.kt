package com.priledex.eyeson.connectivity.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.SubscriptionManager
import com.v3d.android.library.core.cache.Cache
import com.v3d.android.library.core.provider.InformationProvider

/**
 * Follows the validated internet networks: Wi-Fi, and cellular on each active subscription.
 */
class ConnectivityInformationProvider(context: Context) : InformationProvider<ConnectivityInformationListener>(context) {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val informationByNetwork = LinkedHashMap<Network, ConnectivityInformation>()
    private val wrappers = mutableListOf<NetworkCallbackWrapper>()

    val connectivityInformations: List<ConnectivityInformation>
        get() = synchronized(informationByNetwork) { informationByNetwork.values.toList() }

    override fun start() {
        val types = listOf(ConnectivityType.Wifi) + subscriptionIds().map { ConnectivityType.Cellular(it) }
        types.forEach { type ->
            val wrapper = NetworkRequestCompat.Builder(type).build().createCallback(NetworkTracker(type))
            connectivityManager.registerNetworkCallback(wrapper.request.networkRequest, wrapper.networkCallback, handler)
            wrappers.add(wrapper)
        }
    }

    override fun stop() {
        wrappers.forEach { connectivityManager.unregisterNetworkCallback(it.networkCallback) }
        wrappers.clear()
        update { it.clear() }
    }

    /**
     * Listing the active subscriptions needs READ_PHONE_STATE; without it only the default data subscription is
     * followed.
     */
    private fun subscriptionIds(): List<Int> {
        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?
        val active = try {
            subscriptionManager?.activeSubscriptionInfoList?.map { it.subscriptionId }
        } catch (e: SecurityException) {
            null
        }
        return active ?: listOf(SubscriptionManager.getDefaultDataSubscriptionId())
            .filter { it != SubscriptionManager.INVALID_SUBSCRIPTION_ID }
    }

    private fun update(change: (MutableMap<Network, ConnectivityInformation>) -> Unit) {
        val previous = connectivityInformations
        synchronized(informationByNetwork) { change(informationByNetwork) }
        val current = connectivityInformations
        if (previous != current) {
            callbacks.forEach { it.onConnectivityInformationChanged(previous, current) }
        }
    }

    private inner class NetworkTracker(private val type: ConnectivityType) : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            update { it[network] = ConnectivityInformation(type, network, networkCapabilities, it[network]?.linkProperties ?: connectivityManager.getLinkProperties(network)) }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            update { map -> map[network]?.let { map[network] = it.copy(linkProperties = linkProperties) } }
        }

        override fun onLost(network: Network) {
            update { it.remove(network) }
        }
    }

    /**
     * Identifies what a network leads to, so that what was learnt over it can be kept: a Wi-Fi access point, or
     * a cellular subscription.
     */
    sealed class ConnectivityKey(val type: ConnectivityType) : Cache.CacheKey {

        data class WifiKey(val ssid: String, val securityType: Int?, val bssid: String?) : ConnectivityKey(ConnectivityType.Wifi) {
            override val key: String
                get() = "wifi/$ssid/$securityType/$bssid"
        }

        data class CellularKey(val cellId: Int) : ConnectivityKey(ConnectivityType.Cellular(cellId)) {
            override val key: String
                get() = "cellular/$cellId"
        }
    }
}
