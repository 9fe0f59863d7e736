/*
 * Builds the endpoint URLs the SDK uses by combining values from AirshipConfigOptions with a
 * RemoteConfig cached in RemoteConfigStore, and tells registered listeners when a new remote
 * config is stored. Each credentials getter reads the store and the options again on every access,
 * so its result follows the latest updateRemoteConfig call. Whether option values may be used for
 * prod and dev is decided once at construction by isRemoteConfigAllowed. updateRemoteConfig
 * persists through the store and notifies listeners only when the stored value really changed.
 */
package airship.config

import android.os.Build
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.PreferenceDataStore
import http.RequestSession
import java.util.concurrent.CopyOnWriteArrayList
import provider.ConfigurationFactory
import remoteconfig.RemoteConfig

open class ConfigManager(
    private val configOptionsProvider: ConfigurationFactory<AirshipConfigOptions>,
    private val requestSession: RequestSession,
    dataStore: PreferenceDataStore,
    private val platformProvider: ConfigurationFactory<Int>
) {

    private val listeners = CopyOnWriteArrayList<ConfigListener>()
    private val remoteConfigStore = RemoteConfigStore(dataStore)
    /**
     * Computed once from the options at construction, so later changes to what
     * configOptionsProvider returns do not change this flag.
     */
    private val remoteConfigEnabled = isRemoteConfigAllowed(configOptionsProvider.get())

    open fun getPlatform(): Int = platformProvider.get()

    fun addListener(listener: ConfigListener) {
        listeners.add(listener)
    }

    fun getRequestSession(): RequestSession = requestSession

    fun getRemoteConfigStore(): RemoteConfig = remoteConfigStore.getRemoteConfig()

    fun getConfigOptions(): AirshipConfigOptions = configOptionsProvider.get()

    val credentialsProd: UrlBuilder
        get() = UrlBuilder(
            selectValue(
                remoteConfigStore.getRemoteConfig().urlConfig?.prodUrl,
                getConfigOptions().c,
                remoteConfigEnabled
            )
        )

    val credentialsDev: UrlBuilder
        get() = UrlBuilder(
            selectValue(
                remoteConfigStore.getRemoteConfig().urlConfig?.devUrl,
                getConfigOptions().d,
                remoteConfigEnabled
            )
        )

    /**
     * Uses only remote config: with a null base and a false flag, selectValue returns null
     * whenever no non-empty fallback URL is stored.
     */
    val credentialsFallback: UrlBuilder
        get() = UrlBuilder(
            selectValue(
                remoteConfigStore.getRemoteConfig().urlConfig?.fallbackUrl,
                null,
                false
            )
        )

    /**
     * Passes true, so the options value (E, or e when E is null) is used whenever remote config
     * holds no non-empty default URL.
     */
    val credentialsDefault: UrlBuilder
        get() = UrlBuilder(
            selectValue(
                remoteConfigStore.getRemoteConfig().urlConfig?.defaultUrl,
                getConfigOptions().E ?: getConfigOptions().e,
                true
            )
        )

    private fun selectValue(
        override: String?,
        baseValue: String?,
        isRemoteConfigEnabled: Boolean
    ): String? =
        when {
            // A non-empty override always wins; otherwise base is returned only when the flag is
            // true and base is non-empty. Example: override "", base "x", flag false gives null.
            override.isNullOrEmpty() -> if (isRemoteConfigEnabled && !baseValue.isNullOrEmpty()) baseValue else null
            else -> override
        }

    /**
     * True exactly when credentialsProd would be built from a non-null string.
     */
    open fun hasCredentials(): Boolean {
        val override = remoteConfigStore.getRemoteConfig().urlConfig?.prodUrl
        val base = getConfigOptions().c
        val isRemoteConfigEnabled = remoteConfigEnabled
        return selectValue(override, base, isRemoteConfigEnabled) != null
    }

    fun updateRemoteConfig(config: RemoteConfig) {
        // setRemoteConfig returns false for an equal config, so listeners are not notified again
        // for identical data.
        if (remoteConfigStore.setRemoteConfig(config)) {
            listeners.forEach { it.onConfigChanged() }
        }
    }

    companion object {
        /**
         * Requires a manufacturer other than huawei (case-insensitive), C false and E null.
         */
        private fun isRemoteConfigAllowed(configOptions: AirshipConfigOptions): Boolean {
            return Build.MANUFACTURER.equals("huawei", ignoreCase = true).not() &&
                    configOptions.C.not() &&
                    configOptions.E == null
        }
    }

    interface ConfigListener {
        fun onConfigChanged()
    }
}
