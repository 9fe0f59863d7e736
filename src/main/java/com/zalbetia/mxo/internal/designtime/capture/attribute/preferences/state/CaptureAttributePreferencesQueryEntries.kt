/*
 * Builds a fetcher whose flow reads preference entries from a located data source and dispatches
 * them as a Queried action. A start action is dispatched before reading. Any exception thrown
 * upstream of catch is logged and replaced by an empty list, so a Queried action still follows.
 * The flow runs on the context of the located coroutine dispatchers, or of the
 * CoroutineDispatchers fallback.
 */
package com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state

import app.convert.Result2
import dispatchers.CoroutineDispatchers
import d6.CaptureActivityDataSource
import app.logging3.Logger2
import o7.DispatchAction
import epic.CaptureEpic as ActivityStateFetcher
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPreferences
import kotlinx.coroutines.flow.*

internal fun captureAttributePreferencesQueryEntries() =
    ActivityStateFetcher { serviceLocator, dispatcher, _ ->
        flow {
            // A missing or differently typed source becomes null through the safe cast.
            val dataSource = serviceLocator.locate(ServiceLocatorKeyPreferences.PREFERENCE_ENTRY_DATA_READABLE_SOURCE)
                as? CaptureActivityDataSource

            val entries = when (val result = dataSource?.readEntries()) {
                // A null source and a Failure both give an empty list, as does a Success whose
                // value is null.
                null, is Result2.Failure -> emptyList()
                is Result2.Success -> result.value ?: emptyList()
            }

            emit(entries)
        }
            .onStart { dispatcher.dispatch(DispatchAction.FetchStartedAction("captureAttributePreferencesQueryEntries")) }
            .onCompletion { dispatcher.dispatch(DispatchAction.FetchFailedAction("captureAttributePreferencesQueryEntries")) }
            .catch {
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER)
                    as? Logger2 ?: Logger2.NoOpLogger

                logger.error(it)
                // Emitting after logging lets the downstream onEach still dispatch Queried, with
                // an empty list, on error.
                emit(emptyList())
            }
            .buffer(1)
            .onEach { dispatcher.dispatch(CapturePreferenceAction.Queried(it)) }
            .flowOn(
                (
                    serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS)
                        as? CoroutineDispatchers ?: CoroutineDispatchers
                    )
                    .context,
            )
    }
