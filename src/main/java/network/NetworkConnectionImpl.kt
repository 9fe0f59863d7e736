package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.logging3.Logger2
import app.network.NetworkConnection
import com.zalbetia.mxo.internal.network.NetworkAction
import store.EmptyStore

/**
 * Follows the device's default network and keeps the store's network state up to date.
 */
class NetworkConnectionImpl(
    context: Context,
    private val store: EmptyStore,
    private val logger: Logger2,
) : NetworkConnection {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    init {
        try {
            connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    store.dispatch(NetworkAction.Update(isConnected()))
                }

                override fun onLost(network: Network) {
                    store.dispatch(NetworkAction.Update(isConnected()))
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    store.dispatch(NetworkAction.Update(isConnected()))
                }
            })
        } catch (e: Exception) {
            logger.error(e)
        }
        store.dispatch(NetworkAction.Update(isConnected()))
    }

    override fun isConnected(): Boolean = try {
        connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } catch (e: Exception) {
        logger.error(e)
        false
    }
}
