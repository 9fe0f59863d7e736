/*
 * Holds one RemoteConfig in memory, backed by a preference key. The first read loads it from
 * preferences, and each change is written to both the cache and preferences. Both methods take the
 * same lock.
 */
package airship.config

import com.urbanairship.PreferenceDataStore
import remoteconfig.RemoteConfig

class RemoteConfigStore(private val preferences: PreferenceDataStore) {

    private val lock = Any()
    private var cachedConfig: RemoteConfig? = null

    fun getRemoteConfig(): RemoteConfig {
        synchronized(lock) {
            return cachedConfig ?: RemoteConfig.fromJson(preferences.getJsonValue("com.urbanairship.config.REMOTE_CONFIG_KEY"))
                .also { cachedConfig = it }
        }
    }

    /**
     * @return true if config has changed, false otherwise.
     */
    fun setRemoteConfig(config: RemoteConfig): Boolean {
        synchronized(lock) {
            // When nothing is cached yet, this comparison loads the stored value first. The nested
            // synchronized on the same lock is allowed because monitors are reentrant.
            if (getRemoteConfig() != config) {
                cachedConfig = config
                preferences.put("com.urbanairship.config.REMOTE_CONFIG_KEY", config)
                return true
            }
        }

        return false
    }
}
