/*
 * Looks up current preference values for caller-chosen keys by their preference path. Each
 * capture's path is built as "/pref/<belongsTo>/<name>". All attributes are fetched once from the
 * data source, blocking the caller, and indexed by path. Each requested path is then looked up in
 * that index. A failed fetch, a null list or an unmatched path drops the key instead of raising an
 * error.
 */
package com.zalbetia.mxo.internal.runtime.capture.attribute

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import dispatchers.CoroutineDispatchers
import datasource.CaptureActivityDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.logging3.Logger2 as Logger
import preferences.PreferenceCapture
import qd.C_2
import app.convert.Result2 as Result

/** Preference path for [PreferenceCapture]. */
internal fun preferencePath(belongsTo: String, name: String): String = "/pref/$belongsTo/$name"

/** Preference path for [PreferenceCapture]. */
internal val PreferenceCapture.preferenceCapturePath: String get() = preferencePath(belongsTo, name)

/**
 * Retrieve [PreferenceCapture] values for the [preferenceCaptures] specified.
 *
 * @receiver [CaptureActivityDataSource] to fetch [PreferenceCapture] values
 * @param preferenceCaptures Mapping of keys to [PreferenceCapture.preferenceCapturePath].
 * @return Mapping of keys to [PreferenceCapture.currentValue];
 */
internal fun CaptureActivityDataSource.retrieveCaptureAttributePreferenceValues(
    preferenceCaptures: Map<String, String>
): Map<String, String> {
    val locator: ServiceLocator? = ServiceLocator.instance
    // This is null only when there is no locator instance. Otherwise it is the registered
    // dispatchers, or the CoroutineDispatchers object when none is registered.
    val coroutineDispatchers: CoroutineDispatchers? = locator?.let { serviceLocator ->
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers)
            ?: run {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger)
                    .log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, CoroutineDispatchers::class.simpleName)
                null
            }
    }

    // runBlocking holds the calling thread until the fetch finishes, so this function returns
    // synchronously.
    val prefCaptureMap: Map<String, String> = runBlocking {
        // With no resolved dispatchers, C_2.b() supplies the context instead.
        withContext(coroutineDispatchers?.io ?: C_2.b()) {
            when (val result = fetchAttributes()) {
                is Result.Failure -> emptyMap()
                is Result.Success -> {
                    val results: List<PreferenceCapture>? = result.value
                    // On duplicate paths, the last capture's value wins.
                    results?.associate {
                        it.preferenceCapturePath to it.currentValue
                    }.orEmpty()
                }
            }
        }
    }

    return mutableMapOf<String, String>().apply {
        // Several keys may share one path. For example, {"theme" to "/pref/ui/theme"}, with a
        // fetched capture of belongsTo "ui", name "theme" and value "dark", gives {"theme" to
        // "dark"}.
        preferenceCaptures.forEach { (key: String, path: String) ->
            prefCaptureMap[path]
                ?.let {
                    // Keys whose path was not fetched are left out of the result.
                    put(key, it)
                }
        }
    }
}
