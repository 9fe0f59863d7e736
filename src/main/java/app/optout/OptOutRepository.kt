/*
 * Persists two opt-out flags through Preferences, each guarded by its own coroutine Mutex so reads
 * and writes of one flag don't interleave. The city/country query counts as opted out when either
 * flag is set.
 */
package app.optout

import app.prefs3.Preferences
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OptOutRepository(
    private val preferences: Preferences
) : OptOut {
    private val optOutLock = Mutex()
    private val cityCountryLock = Mutex()

    override suspend fun isOptOut(): Boolean {
        optOutLock.withLock {
            return preferences.getBoolean(KEY_OPT_OUT)
        }
    }

    override suspend fun isOptOutCityCountry(): Boolean {
        cityCountryLock.withLock {
            // This takes optOutLock while cityCountryLock is held, and Mutex is not reentrant, so
            // isOptOut must never take cityCountryLock.
            return isOptOut() || preferences.getBoolean(KEY_OPT_OUT_CITY_COUNTRY)
        }
    }

    override suspend fun setOptOut(optOut: Boolean) {
        optOutLock.withLock {
            preferences.putBoolean(KEY_OPT_OUT, optOut)
        }
    }

    override suspend fun setOptOutCityCountry(optOut: Boolean) {
        cityCountryLock.withLock {
            preferences.putBoolean(KEY_OPT_OUT_CITY_COUNTRY, optOut)
        }
    }

    companion object {
        private const val KEY_OPT_OUT = "KEY_OPT_OUT"
        private const val KEY_OPT_OUT_CITY_COUNTRY = "KEY_OPT_OUT_CITY_COUNTRY"
    }
}
