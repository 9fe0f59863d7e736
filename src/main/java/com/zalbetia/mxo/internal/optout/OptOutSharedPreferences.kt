/*
 * Keeps two opt-out flags as booleans in a preference store: a full opt-out and a city and country
 * opt-out. Each flag has its own mutex, so a read or write of one flag never interleaves with
 * another on the same flag. Reading the city and country flag also reads the full flag.
 */
package com.zalbetia.mxo.internal.optout

import datasource.OptOutDataSource
import app.prefs3.Preferences as PreferenceStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OptOutSharedPreferences(
    private val preferences: PreferenceStore,
) : OptOutDataSource {

    /**
     * Use mutex to ensure atomic get and set operations.
     */
    private val optOutMutex = Mutex()
    private val cityCountryMutex = Mutex()

    /**
     * This holds cityCountryMutex while isTrue takes optOutMutex, and no method here takes the two
     * in the opposite order.
     */
    override suspend fun isCityCountryTrue() = cityCountryMutex.withLock {
        // A full opt out also counts as a city and country opt out
        isTrue() || preferences.getBoolean(KEY_OPT_OUT_CITY_COUNTRY)
    }

    override suspend fun isTrue() = optOutMutex.withLock {
        preferences.getBoolean(KEY_OPT_OUT)
    }

    override suspend fun cityCountry(value: Boolean) {
        cityCountryMutex.withLock {
            preferences.setBoolean(KEY_OPT_OUT_CITY_COUNTRY, value)
        }
    }

    override suspend fun opt(value: Boolean) {
        optOutMutex.withLock {
            preferences.setBoolean(KEY_OPT_OUT, value)
        }
    }

    private companion object {
        const val KEY_OPT_OUT = "KEY_OPT_OUT"
        const val KEY_OPT_OUT_CITY_COUNTRY = "KEY_OPT_OUT_CITY_COUNTRY"
    }
}
