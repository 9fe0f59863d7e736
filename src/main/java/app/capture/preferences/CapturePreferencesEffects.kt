/*
 * Loads all shared-preference entries once and pushes them into the store as an
 * UpdateAppPreferenceEntries action. effect wraps runEffect as a CaptureEpic. runEffect builds a
 * single-emission flow that fetches entries through the service locator and brackets the fetch
 * with add and remove loading-key events. It turns any thrown error into an empty list and
 * launches on a new scope built from the located coroutine dispatchers.
 */
package app.capture.preferences

import app.convert.Result2
import app.loading.AdminEvent
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPreferences
import dispatchers.CoroutineDispatchers
import datasource.ConfigFetcher
import app.prefs3.SharedPrefsEntry
import kotlinx.coroutines.CoroutineScope
import epic.CaptureEpic
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import store.ActionDispatcher

fun effect(): CaptureEpic {
    return CaptureEpic { serviceLocator, dispatcher, getStoreState ->
        runEffect(serviceLocator, dispatcher, getStoreState)
    }
}

private fun runEffect(
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getStoreState: () -> Any
): Job {
    return flow {
        // Null when the locator has no ConfigFetcher under that key. That case, a Failure, and a
        // Success whose value is not a list all emit an empty list.
        val result = (serviceLocator.locate(ServiceLocatorKeyPreferences.PREFERENCE_ENTRY_DATA_READABLE_SOURCE) as? ConfigFetcher<Any?, Any?>)?.retrieveAll(null)
        emit(
            when (result) {
                is Result2.Success -> result.value as? List<SharedPrefsEntry> ?: listOf()
                is Result2.Failure, null -> listOf()
            },
        )
    }
        .onStart {
            // Runs before the fetch starts. Because onCompletion sits ahead of catch, the matching
            // key removal also runs when the fetch throws.
            dispatcher.dispatch(AdminEvent.AddLoadingKey("captureAttributePreferencesQueryEntries"))
        }
        .onCompletion {
            dispatcher.dispatch(AdminEvent.RemoveLoadingKey("captureAttributePreferencesQueryEntries"))
        }
        .catch { e ->
            val log = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
            // Falls back to the no-op logger when none is registered, then emits an empty list so
            // the store still receives an entries update.
            log.error(e)
            emit(emptyList())
        }
        .take(1)
        .onEach { entries ->
            dispatcher.dispatch(
                PreferenceAction.UpdateAppPreferenceEntries(
                    entries,
                ),
            )
        }.launchIn(
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers ?: CoroutineDispatchers.DEFAULT).let { CoroutineScope(it.dispatcher) },
        )
}
