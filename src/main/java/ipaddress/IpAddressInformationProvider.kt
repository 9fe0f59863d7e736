/*
 * Looks up public IP address, provider name and private address for each active Wi-Fi or cellular
 * connection. It also caches the public values on disk per connection. Connectivity updates
 * rebuild a map from connection keys to connectivity details and an HTTP client per connection
 * type that is bound to that network. Public lookups run one at a time on a shared background
 * thread. Each successful response is cached, merged into the in-memory list and reported to
 * callbacks with the old and new lists. start must run before connectivity updates arrive, and
 * lookups skip the request until a client and a configuration exist.
 */
package ipaddress

import com.v3d.android.library.radio.radio.RadioInformationProvider
import com.v3d.android.library.radio.radio.model.RadioInformation
import com.v3d.android.library.radio.radio.model.NetworkStatus
import android.content.Context
import android.net.Network
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import com.v3d.android.library.radio.sim.SimInformationProvider
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformation
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationListener
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey.CellularKey
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey.WifiKey
import com.priledex.eyeson.connectivity.connectivity.ConnectivityType
import com.v3d.android.library.core.cache.DiskCache
import com.v3d.android.library.core.cache.Serializer
import com.v3d.android.library.core.configuration.RoamingMode
import com.v3d.android.library.core.provider.ConfigurableProvider
import com.v3d.android.library.core.provider.InformationProviderConfiguration
import ipaddress.ConfigurationFactory.IpAddressResponse
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import util.log.Log2

class IpAddressInformationProvider(context: Context, configuration: IpAddressConfiguration?,
    private val simInformationProvider: SimInformationProvider,
    private val radioInformationProvider: RadioInformationProvider,
    private val connectivityInformationProvider: ConnectivityInformationProvider) :
    ConfigurableProvider(context, configuration),
    ConnectivityInformationListener {

    /**
     * Stays null until onConfigurationChanged receives an IpAddressConfiguration; while null,
     * lookups are never cached or read from cache.
     */
    private var diskCache: DiskCache<ConnectivityKey, IpAddressResponse>? = null

    /**
     * Used only below Android 10, where Wi-Fi details come from the manager rather than from
     * network capabilities.
     */
    private val wifiManager: WifiManager? = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    /**
     * Each entry is replaced whenever connectivity changes; cellular entries are also dropped when
     * their connection goes away.
     */
    private val clientsByConnectivity = mutableMapOf<ConnectivityType, OkHttpClient>()
    private val ipAddresses = mutableListOf<IpAddressInformation>()
    /**
     * Returns a copy, so the before and after snapshots in updateAndNotify stay separate from
     * later changes.
     */
    val ipAddressInformations: List<IpAddressInformation>
        get() = ipAddresses.toList()

    /**
     * Checks the roaming mode against the current state: a Wi-Fi connection, if any, and the first
     * radio that has a SIM and a roaming or international roaming status.
     */
    private fun isRoamingAllowed(
        roamingSettings: RoamingMode
    ): Boolean {
        // Do we have a working internet connection using Wifi ?
        val wifiConnected = connectivityInformationProvider.connectivityInformations.firstOrNull { it.type == ConnectivityType.Wifi }
        // Is there an active roaming SIM
        val radioRoaming = radioInformationProvider.radioInformations(null).firstOrNull { radioInformation ->
            radioInformation.simInformation != null &&
                    (radioInformation.networkStatus == NetworkStatus.ROAMING || radioInformation.networkStatus == NetworkStatus.ROAMING_INTERNATIONAL)
        }
        return isAllowed(roamingSettings, wifiConnected, radioRoaming)
    }

    /**
     * Each new configuration replaces the disk cache with one whose entries last cacheDuration
     * seconds.
     */
    override fun onConfigurationChanged(oldConfiguration: InformationProviderConfiguration?, newConfiguration: InformationProviderConfiguration?) {
        super.onConfigurationChanged(oldConfiguration, newConfiguration)
        Log2.verbose(TAG, "onConfigurationChanged($oldConfiguration, $newConfiguration)")
        if (newConfiguration is IpAddressConfiguration) {
            diskCache = DiskCache(context, newConfiguration.cacheDuration, TimeUnit.SECONDS, IpAddressCacheSerializer())
        }
    }

    /**
     * Takes snapshots before and after the change, then posts one notification with both lists to
     * every registered IpAddressInformationCallback.
     */
    private fun updateAndNotify(function: () -> Unit) {
        val previous = ipAddressInformations
        function()
        val current = ipAddressInformations
        post({ callbacks.filterIsInstance<IpAddressInformationCallback>().forEach { it.onIpAddressesChanged(previous, current) } })
    }

    /**
     * Stores cached responses as JSON; encoding or decoding errors yield null instead of an
     * exception.
     */
    class IpAddressCacheSerializer : Serializer<IpAddressResponse> {
        @Throws(IOException::class)
        override fun serialize(value: IpAddressResponse): String? {
            return try {
                Json.encodeToString(value)
            } catch (e: SerializationException) {
                null
            }
        }

        override fun deserialize(serialized: String): IpAddressResponse? {
            return try {
                Json.decodeFromString<IpAddressResponse?>(serialized)
            } catch (e: SerializationException) {
                null
            }
        }
    }

    /**
     * Rebuilt as a whole on each connectivity change; the lookup and getter methods only see this
     * latest snapshot.
     */
    private var connectivityByKey = mapOf<ConnectivityKey, ConnectivityInformation>()

    /**
     * Takes the public address and provider from the response. The private address is filled in
     * only when the configuration asks for it.
     */
    private fun toIpAddressInformation(
        previous: IpAddressResponse,
        key: ConnectivityKey,
        connectivity: ConnectivityInformation?
    ): IpAddressInformation {
        return IpAddressInformation(
            type = key.type,
            isp = previous.internetServiceProvider,
            privateIpAddress = if ((configuration as IpAddressConfiguration?)?.isPrivateIpAddress == true) {
                // Groups link addresses by the family fromHostAddress reports, keeping the last
                // per family, and prefers IPv4 over IPv6. For example, with one address of each
                // family, the IPv4 one is returned.
                connectivity?.linkProperties?.linkAddresses
                    ?.associateBy { IpAddressInformation.fromHostAddress(it.address.hostAddress) }
                    ?.let { it[IpAddressInformation.AddressFamily.IPv4] ?: it[IpAddressInformation.AddressFamily.IPv6] }?.address?.hostAddress
            } else {
                null
            },
            publicIpAddress = previous.publicIpAddress
        )
    }

    /**
     * Handles only cellular removals directly; Wi-Fi entries simply disappear when the key map is
     * rebuilt.
     */
    override fun onConnectivityInformationChanged(
        previousConnectivityInformation: List<ConnectivityInformation>,
        currentConnectivityInformation: List<ConnectivityInformation>
    ) {
        Log2.verbose(TAG, "onConnectivityInformationChanged($previousConnectivityInformation, $currentConnectivityInformation)")
        // A connection counts as removed when no equal entry is in the current list.
        val removed = previousConnectivityInformation.filter { it.type is ConnectivityType.Cellular && it !in currentConnectivityInformation }
        removed.forEach { connectivityInformation ->
            val connectivityType = connectivityInformation.type
            if (connectivityType is ConnectivityType.Cellular) {
                clientsByConnectivity.remove(connectivityType)
                // Clears the client, cached response and stored information for the lost
                // subscription, and notifies once per removed connection.
                diskCache?.remove(CellularKey(connectivityType.subscriptionId))
                updateAndNotify { ipAddresses.removeAll { it.type == connectivityInformation.type } }
            }
        }
        val buildKeys = mutableMapOf<ConnectivityKey, ConnectivityInformation>()
        currentConnectivityInformation.forEach { connectivity ->
            val type = connectivity.type
            val network = connectivity.network
            // Sends traffic and DNS through this connection's network, so each lookup reports the
            // address of that specific network; calls give up after ten seconds.
            val client = OkHttpClient.Builder().socketFactory(network.socketFactory).dns(NetworkDns(network)).callTimeout(10, TimeUnit.SECONDS).build()
            clientsByConnectivity[type] = client
            when (type) {
                is ConnectivityType.Cellular -> {
                    val key = CellularKey(type.subscriptionId)
                    buildKeys[key] = connectivity
                }
                is ConnectivityType.Wifi -> {
                    // Android 10 and above expose Wi-Fi details through transport info; older
                    // versions fall back to the Wi-Fi manager.
                    val wifiInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        connectivity.networkCapabilities.transportInfo as? WifiInfo
                    } else {
                        wifiManager?.connectionInfo
                    }
                    val ssid = wifiInfo?.ssid
                    // Skips Wi-Fi networks whose SSID is missing or hidden as "<unknown ssid>", so
                    // they get no key and no lookup.
                    if (wifiInfo != null && ssid != null && ssid != "<unknown ssid>") {
                        // The security type is available only from Android 12; earlier versions
                        // build the key with null.
                        val encryptionValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) wifiInfo.currentSecurityType else null
                        val key = WifiKey(ssid, encryptionValue, wifiInfo.bssid)
                        buildKeys[key] = connectivity
                    }
                }
            }
        }
        Log2.verbose(TAG, "Keys = $buildKeys")
        connectivityByKey = buildKeys
    }

    /**
     * Registering here is what fills the key map and clients; before start, every lookup finds no
     * key.
     */
    override fun start() {
        connectivityInformationProvider.addCallback(this)
    }

    override fun stop() {
        connectivityInformationProvider.removeCallback(this)
    }

    /**
     * The executor is shared and single-threaded, so lookups from all instances run one after
     * another in submission order.
     */
    private fun fetchAsync(key: ConnectivityKey, callback: (IpAddressInformation?) -> Unit) {
        executor.execute { fetchIpAddress(key, callback) }
    }

    /**
     * The callback receives a value only when a new request succeeds. A cached hit, a missing
     * client or configuration, a refused roaming check or a failed request all give null. Cached
     * values are read through the getter methods instead.
     */
    private fun fetchIpAddress(key: ConnectivityKey, callback: (IpAddressInformation?) -> Unit) {
        var ipAddressInformation: IpAddressInformation? = null
        try {
            val configuration = configuration as IpAddressConfiguration?
            val cachedResponse = diskCache?.get(key)
            val client = clientsByConnectivity[key.type]
            Log2.verbose(TAG, "handleKey($key) / $cachedResponse / $client")
            // A request is made only if both of these hold: at least one of public address or
            // provider is wanted, and the roaming mode allows it.
            if (configuration != null &&
                client != null &&
                cachedResponse == null &&
                (configuration.isPublicIpAddress || configuration.isInternetServiceProvider) &&
                isRoamingAllowed(configuration.roamingMode)
            ) {
                val requestBuilder = Request.Builder()
                requestBuilder.get()
                // Asks the server only for the parts enabled in the configuration, e.g.
                // ip=true&isp=false when only the public address is wanted.
                requestBuilder.url("${configuration.server}?ip=${configuration.isPublicIpAddress}&isp=${configuration.isInternetServiceProvider}")
                val request = requestBuilder.build()

                Log2.verbose(TAG, "No value for $key. Will request $request")
                try {
                    // The response is closed by use even when parsing yields null.
                    client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        val ipAddressResponse = ConfigurationFactory.parseIpAddressNetworkResponse(response.body?.byteStream())
                        if (ipAddressResponse != null) {
                            Log2.verbose(TAG, "add to cache $key = $ipAddressResponse")
                            diskCache?.add(key, ipAddressResponse, key is CellularKey)
                            val information = toIpAddressInformation(ipAddressResponse, key, connectivityByKey[key])
                            updateAndNotify {
                                // Replaces any older entry of the same connection type, so the
                                // list holds at most one entry per type.
                                ipAddresses.removeAll { it.type == information.type }
                                ipAddresses.add(information)
                            }
                            ipAddressInformation = information
                        }
                    }
                    }
                } catch (ioException: IOException) {
                    // Network failures are logged and end with a null callback, not an exception.
                    Log2.errorThrowable(TAG, ioException, ioException.message)
                }
            }
        } catch (throwable: Throwable) {
            // Any other error still reaches the callback as null before being rethrown on the
            // executor thread.
            callback(null)
            throw throwable
        }
        callback(ipAddressInformation)
    }

    // Resolves host names through the given network
    private class NetworkDns(private val network: Network) : Dns {
        @Throws(UnknownHostException::class)
        override fun lookup(hostname: String): List<InetAddress> {
            return network.getAllByName(hostname).toList()
        }
    }

    /**
     * Returns null at once when cellId is null or no current cellular key matches.
     */
    fun getCellularIpAddress(cellId: Int?, callback: (IpAddressInformation?) -> Unit) {
        val cellularKey = connectivityByKey.keys.firstOrNull { it is CellularKey && cellId != null && it.cellId == cellId }
        if (cellularKey != null) {
            fetchAsync(cellularKey, callback)
        } else callback(null)
    }

    /**
     * Uses the first Wi-Fi key in the current map, if any.
     */
    fun getWifiIpAddress(callback: (IpAddressInformation?) -> Unit) {
        val wifiKey = connectivityByKey.keys.firstOrNull { it is WifiKey }
        if (wifiKey != null) {
            fetchAsync(wifiKey, callback)
        } else {
            callback(null)
        }
    }

    /**
     * Reads only the disk cache and makes no request; the result is null when nothing is cached
     * for the matching key.
     */
    fun getCellularInformation(cellId: Int?): IpAddressInformation? {
        val cellularPair = connectivityByKey.entries.firstOrNull { entry ->
            val key = entry.key
            key is CellularKey && cellId != null && key.cellId == cellId
        }
        return cellularPair?.let { (key, connectivity) ->
            val previous = diskCache?.get(key)
            previous?.let { toIpAddressInformation(it, key, connectivity) }
        }
    }

    /**
     * Cache-only counterpart of getWifiIpAddress for the first Wi-Fi key; it returns null when
     * there is no key or no cached response.
     */
    fun getWifiInformation(): IpAddressInformation? {
        val wifiKey = connectivityByKey.firstNotNullOfOrNull { it.takeIf { pair -> pair.key is WifiKey } }
        return wifiKey?.let { (key, connectivity) ->
            val previous = diskCache?.get(key)
            previous?.let { toIpAddressInformation(it, key, connectivity) }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()

        /**
         * ON always allows. WIFI_ONLY allows when Wi-Fi is connected or no SIM is roaming. OFF
         * allows only when no SIM is roaming, even on Wi-Fi. For example, WIFI_ONLY with a roaming
         * SIM and no Wi-Fi gives false.
         */
        fun isAllowed(
            roamingMode: RoamingMode,
            wifiConnected: ConnectivityInformation?,
            radioRoaming: RadioInformation?
        ): Boolean {
            return roamingMode == RoamingMode.ON ||
                    (roamingMode == RoamingMode.WIFI_ONLY && (wifiConnected != null || radioRoaming == null)) ||
                    (roamingMode == RoamingMode.OFF && radioRoaming == null)
        }
    }
}
