/*
 * Keeps one shared view of the box connection for the app. It probes the box over the network,
 * builds a BboxInfo describing connectivity, remote access, luminosity, signal and decoders, and
 * publishes it through a LiveData from which the item list is derived. Network state changes seen
 * by observeNetworkStateForever drive loadInfo. loadInfo chains asynchronous callbacks (ping,
 * getSummary, getAdmin, getHosts) and publishes only if no newer load has started. Cookie, token,
 * the cached device summary and the admin record live in the local data source, while calls to the
 * box go through the remote data source and the request singletons.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.a360dataloader.utils.DateUtils
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.NetworkUtils.State
import fr.allano.a360dataloader.utils.StringUtils2
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.local.BboxLocalDataSource
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.remote.BboxRemoteDataSource
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxDevice
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxInfo
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxItem
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxServices
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxToken
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWan
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWireless
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWps
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.ParentalControlScheduler
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Summary
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WirelessControlScheduler
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.AuthentificationApi
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.ConnectionLiveData
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Information
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.RemoteAccess
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.RequestManager
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * Private constructor reached only through getInstance; _info starts with a default BboxInfo, so
 * getInfo().value already holds an object before the first load publishes.
 */
class BboxRepository private constructor(private val context: Context, private val _info: MutableLiveData<BboxInfo> = MutableLiveData(BboxInfo())) {

    private val localDataSource: BboxLocalDataSource by lazy { BboxLocalDataSource(context) }

    /**
     * Public because loadInfo and callers use its context and its request object for pings and PUT
     * calls.
     */
    val remoteDataSource: BboxRemoteDataSource by lazy { BboxRemoteDataSource(context) }

    /**
     * Stamp taken by each loadInfo call; the asynchronous callbacks compare their stamp with it to
     * tell whether a newer load has started since.
     */
    private val loadGeneration = AtomicInteger()

    private fun isCurrent(generation: Int): Boolean = generation == loadGeneration.get()

    /**
     * Created on first access, which also starts loadHosts; the filtered list arrives later
     * through postValue.
     */
    val hosts: MutableLiveData<List<Equipment>> by lazy { MutableLiveData<List<Equipment>>().apply { loadHosts() } }

    /**
     * Rebuilt by BboxStringUtils.buildItems each time a new BboxInfo is published; as a mapped
     * LiveData it only recomputes while it has an active observer.
     */
    private val items = Transformations.map(getInfo()) { BboxStringUtils.buildItems(it, context) }

    private fun setInfo(info: BboxInfo) {
        EcmLog.v("Info", info)
        // postValue lets the network callbacks publish from any thread; if several posts land
        // before the main thread runs, observers only receive the last one.
        _info.postValue(info)
    }


    fun activateAndStartWps(callback: BboxCallback<Boolean>) { remoteDataSource.activateAndStartWps(callback) }


    fun getCookie(): String? = localDataSource.cookie


    fun getDevice(): Summary? = localDataSource.device


    fun getInfo(): LiveData<BboxInfo> = _info


    /**
     * Empty string when the published info has no IP; after a mobile load the value is the admin
     * IP with its port.
     */
    fun getIp(): String = getInfo().value?.ip ?: ""


    fun getItems(): LiveData<List<BboxItem>> = items


    fun getNumberOfNoticeViews(): Int = localDataSource.numberOfNoticeViews


    suspend fun getParentalScheduler(): ParentalControlScheduler? = remoteDataSource.getParentalScheduler()


    /**
     * DISCONNECTED only when no info value is present.
     */
    fun getState(): State = getInfo().value?.state ?: State.DISCONNECTED


    fun getSummary(callback: BboxCallback<Summary?>?) {
        // The summary is filled step by step by the nested callbacks and is stored and returned
        // only after device, WAN and host have all answered; WAN and host may be null, but a null
        // device ends the chain.
        val value = Summary()

        Information.getInstance(context).getDeviceInfo(object : BboxCallback<BboxDevice?> {
            override fun onResponse(device: BboxDevice?) {
                if (device != null) {
                    value.setDevice(device)

                    RemoteAccess.getInstance(context).getWan(object : BboxCallback<BboxWan?> {
                        override fun onResponse(wan: BboxWan?) {
                            value.setWan(wan)

                            Information.getInstance(context).getHost(object : BboxCallback<Equipment?> {
                                override fun onResponse(host: Equipment?) {
                                    value.setHost(host)

                                    // loadDevice works on localDataSource.device, so the summary
                                    // has to be stored before it runs.
                                    localDataSource.device = value

                                    // With admin access the wireless configuration is applied to
                                    // the stored summary before answering; without it the summary
                                    // is returned as it is.
                                    if (hasAdminAccess()) {
                                        loadDevice(object : BboxCallback<Boolean?> {
                                            override fun onResponse(response: Boolean?) {
                                                callback?.onResponse(value)
                                            }
                                        })
                                    } else {
                                        callback?.onResponse(value)
                                    }
                                }
                            })
                        }
                    })
                } else {
                    // With no device the cached summary is cleared and the caller gets null, which
                    // loadInfo treats as a failed probe.
                    localDataSource.resetDevice()

                    callback?.onResponse(null)
                }
            }
        })
    }



    fun getToken(): String? = localDataSource.token


    fun getTokenDevice(callback: BboxCallback<Boolean>) { AuthentificationApi.getInstance(context).getTokenDevice(callback) }


    suspend fun getWirelessScheduler(): WirelessControlScheduler? = remoteDataSource.getWirelessScheduler()


    fun getWps(callback: BboxCallback<BboxWps>) { remoteDataSource.getWps(callback) }


    /**
     * Admin access needs both an unexpired token and an unexpired cookie.
     */
    fun hasAdminAccess(): Boolean = !localDataSource.isTokenExpired && !localDataSource.isCookieExpired


    fun hasCookie(): Boolean = StringUtils2.isNotNullOrEmpty(localDataSource.cookie)


    fun hasInternet(): Boolean = getInfo().value?.hasInternet() ?: false


    fun incrementNumberOfNoticeViews() { localDataSource.numberOfNoticeViews = localDataSource.numberOfNoticeViews + 1 }


    fun isConnected(): Boolean = getInfo().value?.isConnected() ?: false


    fun isCookieExpired(): Boolean = localDataSource.isCookieExpired


    /**
     * False when no device summary is cached.
     */
    fun isEole(): Boolean = localDataSource.device?.isEole ?: false


    /**
     * Example: not remote-only and no cached device gives true; a cached device with isConfigured
     * true gives false; remote-only access always gives false.
     */
    fun isFirstConnexion(): Boolean = !isOnlyRemoteAccess() && localDataSource.device?.isConfigured != true


    fun isOnlyRemoteAccess(): Boolean = getInfo().value?.isOnlyRemoteAccess() ?: false


    /**
     * Applies the wireless configuration to the cached device when one exists and always answers
     * true, even when wireless is null.
     */
    fun loadDevice(callback: BboxCallback<Boolean?>) {
        remoteDataSource.getWireless(object : BboxCallback<BboxWireless?> {
            override fun onResponse(wireless: BboxWireless?) {
                localDataSource.device?.setConfig(wireless)

                callback.onResponse(true)
            }
        })
    }


    fun loadHosts() {
        Information.getInstance(remoteDataSource.context).getHosts(object : BboxCallback<List<Equipment>?> {
            override fun onResponse(response: List<Equipment>?) {
                // A null response becomes an empty list; only non-null hosts with both
                // isValidDevice and isValidEthernet are kept.
                hosts.postValue(response.orEmpty().filterNotNull().filter { it.isValidDevice && it.isValidEthernet })
            }
        })
    }


    /**
     * Builds a fresh BboxInfo and publishes it only once at the end of the latest async chain, so
     * observers never see a half-filled value. Fallbacks only go from WIFI to MOBILE to
     * DISCONNECTED, and DISCONNECTED publishes synchronously, so the recursion ends.
     */
    fun loadInfo(state: State) {
        // A new object per call, mutated by the callbacks below and published once at the end, so
        // two overlapping loads never write into the same info.
        val info = BboxInfo()
        // Taking a new generation makes every earlier chain stale. For example, a Wi-Fi load
        // holding 5 that is still waiting on getHosts when a DISCONNECTED change takes 6 will find
        // isCurrent(5) false and drop its result.
        val generation = loadGeneration.incrementAndGet()

        info.state = state

        when (state) {
            // No network calls here: every field gets its empty value (-1 for luminosity and
            // signal) and is published at once, with no generation check because nothing runs in
            // between.
            State.DISCONNECTED -> {
                info.setLuminosity(-1)
                info.isConnected = false
                info.setHasInternet(false)
                info.ip = null
                info.setIsDmzOrNat(false)
                info.setHasRemoteAccess(false)
                info.setIsRemoteAccessEnabled(false)
                info.setIsRemoteAccessActivated(false)
                info.setSignal(-1)
                info.setHasDecoder(false)


                setInfo(info)

            }

            // Reachability over mobile data is tested against the stored admin URL; with no stored
            // admin the ping receives a null URL.
            State.CONNECTED_MOBILE -> {

                RequestManager.getInstance(localDataSource.context).ping(localDataSource.admin?.getURL(), object : BboxCallback<Boolean> {
                    override fun onResponse(response: Boolean) {
                        // The admin URL is kept only when the ping succeeded; otherwise it is null
                        // and the chain falls back to DISCONNECTED.
                        val url = if (response) localDataSource.admin?.getURL() else null

                        if (StringUtils2.isNotNullOrEmpty(url)) {
                            // Sets the base URL on the shared RequestManager before the summary
                            // requests below are issued.
                            RequestManager.getInstance(context).setBaseUrl(url)


                            // When the admin record is activated and has a URL, a second ping
                            // decides hasRemoteAccess; the result is written into the stored admin
                            // before it is read back.
                            if (localDataSource.admin?.isActivatedAndHasUrl() == true) {
                                RequestManager.getInstance(localDataSource.context).ping(localDataSource.admin?.getURL(), object : BboxCallback<Boolean> {
                                    override fun onResponse(response: Boolean) {
                                        localDataSource.admin?.setHasRemoteAccess(response)

                                        val admin = localDataSource.admin

                                        if (admin != null && admin.hasRemoteAccess()) {
                                            // The summary is fetched only with remote access. The
                                            // info is then marked as not locally connected but
                                            // with internet, with the IP and port taken from the
                                            // admin record and no decoder.
                                            getSummary(object : BboxCallback<Summary?> {
                                                override fun onResponse(summary: Summary?) {
                                                // A null summary does not abort this path:
                                                // luminosity and signal fall back to -1 and the rest
                                                // is still published.
                                                if (summary != null) {
                                                    info.setLuminosity(summary.luminosity)

                                                    info.setSignal(summary.signal)

                                                    updateLuminosity(summary.luminosity)
                                                } else {
                                                    info.setLuminosity(-1)

                                                    info.setSignal(-1)
                                                }

                                                info.isConnected = false
                                                info.setHasInternet(true)
                                                info.ip = admin.ipWithPort
                                                info.setIsDmzOrNat(admin.isDmzOrNat)
                                                info.setHasRemoteAccess(admin.hasRemoteAccess())
                                                info.setIsRemoteAccessEnabled(admin.isEnabled)
                                                info.setIsRemoteAccessActivated(admin.isActivated)

                                                info.setHasDecoder(false)


                                                // Published only if no newer loadInfo started while
                                                // getSummary was pending.
                                                if (isCurrent(generation)) setInfo(info)


                                                }
                                            })
                                        } else {
                                            // The same check guards the fallback, so a stale chain
                                            // cannot reset a newer state to DISCONNECTED.
                                            if (isCurrent(generation)) loadInfo(State.DISCONNECTED)
                                        }
                                    }
                                })
                            } else {
                                // Without an activated admin URL the remote-access flag is cleared
                                // before the same check runs.
                                localDataSource.admin?.setHasRemoteAccess(false)

                                val admin = localDataSource.admin

                                if (admin != null && admin.hasRemoteAccess()) {
                                    getSummary(object : BboxCallback<Summary?> {
                                        override fun onResponse(summary: Summary?) {
                                        if (summary != null) {
                                            info.setLuminosity(summary.luminosity)

                                            info.setSignal(summary.signal)

                                            updateLuminosity(summary.luminosity)
                                        } else {
                                            info.setLuminosity(-1)

                                            info.setSignal(-1)
                                        }

                                        info.isConnected = false
                                        info.setHasInternet(true)
                                        info.ip = admin.ipWithPort
                                        info.setIsDmzOrNat(admin.isDmzOrNat)
                                        info.setHasRemoteAccess(admin.hasRemoteAccess())
                                        info.setIsRemoteAccessEnabled(admin.isEnabled)
                                        info.setIsRemoteAccessActivated(admin.isActivated)

                                        info.setHasDecoder(false)


                                        if (isCurrent(generation)) setInfo(info)


                                        }
                                    })
                                } else {
                                    if (isCurrent(generation)) loadInfo(State.DISCONNECTED)
                                }
                            }
                        } else {
                            // Admin URL missing or unreachable: fall back to DISCONNECTED.
                            if (isCurrent(generation)) loadInfo(State.DISCONNECTED)
                        }
                    }
                })
            }

            // Tried in order: the remote URL, then the local URL. The first one that answers the
            // ping becomes the base URL; if neither does, the state downgrades to
            // CONNECTED_MOBILE.
            State.CONNECTED_WIFI -> {

                try {
                remoteDataSource.request.ping("https://remote-box.example", object : BboxCallback<Boolean> {
                            override fun onResponse(response: Boolean) {
                                if (response) {
                                    val url = "https://remote-box.example"

                                    if (StringUtils2.isNotNullOrEmpty(url)) {
                                        RequestManager.getInstance(context).setBaseUrl(url)

                                        // A summary is required on this path; a null result falls
                                        // back to CONNECTED_MOBILE.
                                        getSummary(object : BboxCallback<Summary?> {
                                            override fun onResponse(summary: Summary?) {
                                            if (summary != null) {
                                                updateLuminosity(summary.luminosity)

                                                // Admin data is fetched after the summary; a null
                                                // admin is accepted, and the info fields taken from
                                                // it then default to null or false.
                                                RemoteAccess.getInstance(remoteDataSource.context).getAdmin(object : BboxCallback<BboxServices.Admin?> {
                                                    override fun onResponse(admin: BboxServices.Admin?) {
                                                        if (admin != null) {
                                                            // hasRemoteAccess is derived from
                                                            // isActivatedAndHasUrl here, where the mobile path
                                                            // decides it with a ping.
                                                            admin.setHasRemoteAccess(admin.isActivatedAndHasUrl)
                                                        }


                                                        info.setLuminosity(summary.luminosity)

                                                        info.setSignal(summary.signal)

                                                        // summary.state 2 gives connected with internet, 0
                                                        // gives neither, -1 gives connected without
                                                        // internet; any other value leaves those two fields
                                                        // as the new BboxInfo has them.
                                                        when (summary.state) {
                                                            2 -> {
                                                                info.isConnected = true
                                                                info.setHasInternet(true)
                                                            }

                                                            0 -> {
                                                                info.isConnected = false
                                                                info.setHasInternet(false)
                                                            }

                                                            -1 -> {
                                                                info.isConnected = true
                                                                info.setHasInternet(false)
                                                            }
                                                        }

                                                        // Stores the admin record, possibly null, so that a
                                                        // later mobile load pings its URL.
                                                        localDataSource.admin = admin

                                                        info.ip = admin?.ipWithPort
                                                        info.setIsDmzOrNat(admin?.isDmzOrNat ?: false)
                                                        info.setHasRemoteAccess(admin?.hasRemoteAccess() ?: false)
                                                        info.setIsRemoteAccessEnabled(admin?.isEnabled ?: false)
                                                        info.setIsRemoteAccessActivated(admin?.isActivated ?: false)



                                                        // hasDecoder is true when any host passing the
                                                        // loadHosts filter is also active and a decoder; a
                                                        // null or empty host list gives false.
                                                        Information.getInstance(remoteDataSource.context).getHosts(object : BboxCallback<List<Equipment>?> {
                                                            override fun onResponse(response: List<Equipment>?) {
                                                                val decoders = response.orEmpty().filterNotNull().filter { it.isValidDevice && it.isValidEthernet }.filter { it.isActive && it.isDecoder }

                                                                info.setHasDecoder(CollectionUtils.isNotEmpty(decoders))



                                                                // The generation is only checked here, so a stale
                                                                // chain still runs every request before its result
                                                                // is dropped.
                                                                if (isCurrent(generation)) setInfo(info)
                                                            }
                                                        })
                                                    }
                                                })
                                            } else {
                                                // The box answered the ping but no summary came
                                                // back, so the state is retried as CONNECTED_MOBILE.
                                                if (isCurrent(generation)) loadInfo(State.CONNECTED_MOBILE)
                                            }
                                        }

                                        })
                                    } else {
                                        if (isCurrent(generation)) loadInfo(State.CONNECTED_MOBILE)
                                    }
                                } else {
                                    // Reached only when the remote URL did not answer; the local
                                    // URL then goes through the same summary, admin and host
                                    // sequence.
                                    remoteDataSource.request.ping("http://local-box.example", object : BboxCallback<Boolean> {
                                    override fun onResponse(response: Boolean) {
                                        val url = if (response) "http://local-box.example" else null

                                        if (StringUtils2.isNotNullOrEmpty(url)) {
                                            RequestManager.getInstance(context).setBaseUrl(url)

                                            getSummary(object : BboxCallback<Summary?> {
                                                override fun onResponse(summary: Summary?) {
                                                if (summary != null) {
                                                    updateLuminosity(summary.luminosity)

                                                    RemoteAccess.getInstance(remoteDataSource.context).getAdmin(object : BboxCallback<BboxServices.Admin?> {
                                                        override fun onResponse(admin: BboxServices.Admin?) {
                                                            if (admin != null) {
                                                                admin.setHasRemoteAccess(admin.isActivatedAndHasUrl)
                                                            }


                                                            info.setLuminosity(summary.luminosity)

                                                            info.setSignal(summary.signal)

                                                            when (summary.state) {
                                                                2 -> {
                                                                    info.isConnected = true
                                                                    info.setHasInternet(true)
                                                                }

                                                                0 -> {
                                                                    info.isConnected = false
                                                                    info.setHasInternet(false)
                                                                }

                                                                -1 -> {
                                                                    info.isConnected = true
                                                                    info.setHasInternet(false)
                                                                }
                                                            }

                                                            localDataSource.admin = admin

                                                            info.ip = admin?.ipWithPort
                                                            info.setIsDmzOrNat(admin?.isDmzOrNat ?: false)
                                                            info.setHasRemoteAccess(admin?.hasRemoteAccess() ?: false)
                                                            info.setIsRemoteAccessEnabled(admin?.isEnabled ?: false)
                                                            info.setIsRemoteAccessActivated(admin?.isActivated ?: false)



                                                            Information.getInstance(remoteDataSource.context).getHosts(object : BboxCallback<List<Equipment>?> {
                                                                override fun onResponse(response: List<Equipment>?) {
                                                                    val decoders = response.orEmpty().filterNotNull().filter { it.isValidDevice && it.isValidEthernet }.filter { it.isActive && it.isDecoder }

                                                                    info.setHasDecoder(CollectionUtils.isNotEmpty(decoders))



                                                                    if (isCurrent(generation)) setInfo(info)
                                                                }
                                                            })
                                                        }
                                                    })
                                                } else {
                                                    if (isCurrent(generation)) loadInfo(State.CONNECTED_MOBILE)
                                                }
                                            }

                                            })
                                        } else {
                                            if (isCurrent(generation)) loadInfo(State.CONNECTED_MOBILE)
                                        }
                                    }

                                    })
                                }
                            }

                        })
                } catch (e: Exception) {
                    // The ping could not be sent, so no box URL is known
                    val url: String? = null

                    if (StringUtils2.isNotNullOrEmpty(url)) {
                        RequestManager.getInstance(context).setBaseUrl(url)

                        getSummary(object : BboxCallback<Summary?> {
                            override fun onResponse(summary: Summary?) {
                            if (summary != null) {
                                updateLuminosity(summary.luminosity)

                                RemoteAccess.getInstance(remoteDataSource.context).getAdmin(object : BboxCallback<BboxServices.Admin?> {
                                    override fun onResponse(admin: BboxServices.Admin?) {
                                        if (admin != null) {
                                            admin.setHasRemoteAccess(admin.isActivatedAndHasUrl)
                                        }


                                        info.setLuminosity(summary.luminosity)

                                        info.setSignal(summary.signal)

                                        when (summary.state) {
                                            2 -> {
                                                info.isConnected = true
                                                info.setHasInternet(true)
                                            }

                                            0 -> {
                                                info.isConnected = false
                                                info.setHasInternet(false)
                                            }

                                            -1 -> {
                                                info.isConnected = true
                                                info.setHasInternet(false)
                                            }
                                        }

                                        localDataSource.admin = admin

                                        info.ip = admin?.ipWithPort
                                        info.setIsDmzOrNat(admin?.isDmzOrNat ?: false)
                                        info.setHasRemoteAccess(admin?.hasRemoteAccess() ?: false)
                                        info.setIsRemoteAccessEnabled(admin?.isEnabled ?: false)
                                        info.setIsRemoteAccessActivated(admin?.isActivated ?: false)



                                        Information.getInstance(remoteDataSource.context).getHosts(object : BboxCallback<List<Equipment>?> {
                                            override fun onResponse(response: List<Equipment>?) {
                                                val decoders = response.orEmpty().filterNotNull().filter { it.isValidDevice && it.isValidEthernet }.filter { it.isActive && it.isDecoder }

                                                info.setHasDecoder(CollectionUtils.isNotEmpty(decoders))



                                                setInfo(info)
                                            }
                                        })
                                    }
                                })
                            } else {
                                loadInfo(State.CONNECTED_MOBILE)
                            }
                        }

                        })
                    } else {
                        // Falls back to CONNECTED_MOBILE without a generation check; the recursive
                        // call takes a new generation of its own.
                        loadInfo(State.CONNECTED_MOBILE)
                    }
                }
            }

            else -> Unit
        }
    }


    /**
     * Each call creates a new ConnectionLiveData and registers with observeForever, so the
     * observer stays active regardless of any lifecycle.
     */
    fun observeNetworkStateForever() {
        ConnectionLiveData(context).getNetworkState().observeForever(object : Observer<State> {
            override fun onChanged(state: State) {
                if (state == State.DISCONNECTED) {
                    // Session and cached device are cleared before the reload so they do not
                    // outlive the connection.
                    localDataSource.resetSession()
                    localDataSource.resetDevice()
                }

                // Every notified state starts a new load and supersedes any load still pending.
                loadInfo(state)
            }
        })
    }


    /**
     * Uses the token as stored by setToken.
     */
    fun reboot(callback: BboxCallback<Boolean>) {
        remoteDataSource.reboot(getToken(), callback)
    }


    /**
     * Reloads with the state of the last published info, or DISCONNECTED if there is none.
     */
    fun refreshInfo() { loadInfo(getState()) }


    fun resetSession() { localDataSource.resetSession() }


    fun setCookie(cookie: String?) {
        // Example: "BBOX_ID=abc; Max-Age=3600" loses its spaces and splits into BBOX_ID→abc and
        // Max-Age→3600. A part without '=', such as "Secure", maps to an empty value, and when a
        // key repeats the last one wins.
        val entries = cookie.orEmpty().replace("\\s".toRegex(), "").split(";").associate { (if (StringUtils2.contains(it, "=")) it.split("=") else "$it=".split("=")).let { entry -> entry[0] to entry[1] } }

        // The raw cookie is kept only when a non-empty BBOX_ID is present. A null or empty cookie
        // yields a single entry with an empty key and is ignored.
        if (CollectionUtils.isNotEmpty(entries) && StringUtils2.isNotNullOrEmpty(entries["BBOX_ID"])) {
            localDataSource.cookie = cookie
            // Max-Age is in seconds; when it is missing or not a number, 2592000 s (30 days) is
            // used. The value is multiplied by 1000 before DateUtils.fromMillis, so 3600 becomes
            // 3600000.
            localDataSource.cookieExpiryDate = DateUtils.fromMillis((entries["Max-Age"]?.toLongOrNull() ?: 2592000L) * 1000)
        }
    }


    /**
     * Sends a PUT to /device/display with the value as a string parameter; the first handler
     * updates the cached device luminosity and the second does nothing.
     */
    fun setLuminosity(value: Int) {
        remoteDataSource.request
                .put(
                        "/device/display",
                        { updateLuminosity(value) },
                        { },
                        mapOf("luminosity" to "$value")
                )
    }


    suspend fun setParentalHosts(value: Equipment) = remoteDataSource.setParentalHosts(value.isRestricted, value.macAddress)


    suspend fun setParentalScheduler(value: Boolean) { remoteDataSource.setParentalScheduler(value) }

    /**
     * Only a positive response clears the cached admin record and reloads the info for the current
     * state; a negative one changes nothing locally.
     */
    fun setRemoteAccess(value: Boolean) {
        remoteDataSource.setRemote(value, object : BboxCallback<Boolean> {
            override fun onResponse(response: Boolean) {
                if (response) {
                    localDataSource.admin = null

                    refreshInfo()



                }
            }
        })
    }


    /**
     * A null response or one failing isValid leaves the stored token and expiry untouched;
     * otherwise the expiry comes from DateUtils.toExpiryDate with the response's now and expires.
     */
    fun setToken(response: BboxToken?) {
        if (response?.isValid == true) {
            localDataSource.token = response.token
            localDataSource.tokenExpiryDate = DateUtils.toExpiryDate(response.now, response.expires)
        }
    }

    suspend fun setWirelessScheduler(value: Boolean) { remoteDataSource.setWirelessScheduler(value) }


    /**
     * Only changes the cached device and does nothing when none is cached; loadInfo calls it with
     * the luminosity of each summary it fetches.
     */
    fun updateLuminosity(value: Int) {

        localDataSource.device?.luminosity = value
    }


    /**
     * Does nothing when no device summary is cached.
     */
    fun updateUserConfigured(value: Int) {

        localDataSource.device?.setUserConfigured(value)
    }

    /**
     * Singleton design pattern
     */
    companion object {
        @Volatile
        private var instance: BboxRepository? = null


        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): BboxRepository { if (instance == null) { instance = BboxRepository(context) }

            return instance!!
        }
    }
}
