@file:JvmName("PreferenceCaptures")

package app.effects

import app.convert.Result2
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.prefs3.SharedPrefsEntry
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import datasource.ConfigFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Example: preferenceKey("a", "b") gives "/pref/a/b". Capture values must use this form to find a
 * match.
 */
fun preferenceKey(belongsTo: String, name: String): String = "/pref/$belongsTo/$name"

val SharedPrefsEntry.preferenceKey get() = preferenceKey(this.belongsTo, this.name)

/**
 * Maps each capture key to the fetched preference value that its preference key points to.
 * Keys without a fetched value are left out.
 */
fun ConfigFetcher<Any?, Any?>.resolveCaptures(preferenceCaptures: Map<String, String>): Map<String, String> {
    val serviceLocator = ServiceLocator.instance
    val dispatcher = if (serviceLocator == null) {
        null
    } else {
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers)
            ?: CoroutineDispatchers.DEFAULT
            ?: run {
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.DEFAULT
                logger.error(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, CoroutineDispatchers::class.simpleName)
                null
            }
    }

    // Blocks the caller while the preferences are fetched on the dispatcher.
    val retrievedCapturesList = runBlocking {
        // When no dispatcher is found, including when there is no service locator, the work runs
        // on Dispatchers.Default.
        withContext(dispatcher?.dispatcher() ?: Dispatchers.Default) {
            // A fetch failure yields an empty map, so no capture is returned.
            when (val result = retrieveAll(null)) {
                is Result2.Failure -> emptyMap<String, String>()

                is Result2.Success<*> -> {
                    // A null success value also yields an empty map. For duplicate preference
                    // keys, the last entry wins.
                    val sharedPrefs = result.value as List<SharedPrefsEntry>?
                    sharedPrefs?.associate { spe -> spe.preferenceKey to spe.stringValue }
                        ?: emptyMap<String, String>()
                }
            }
        }
    }

    // Iteration order follows preferenceCaptures.
    return LinkedHashMap<String, String>().apply {
        preferenceCaptures.forEach { (key, value) ->
            retrievedCapturesList[value]?.let {
                put(key, it)
            }
        }
    }
}
