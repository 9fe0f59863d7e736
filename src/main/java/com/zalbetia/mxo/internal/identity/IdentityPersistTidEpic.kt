/*
 * Turns each PersistTidAction that carries a TID into a save through a data source found in the
 * service locator, and reports the outcome as a ConnectionStatistics action. Actions whose TID is
 * null map to null and are dropped by filterNotNull. mapLatest cancels a save still running when a
 * newer action arrives. All of this runs on the io dispatcher.
 */
package com.zalbetia.mxo.internal.identity

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import com.zalbetia.mxo.internal.systemcodes.SystemCodeIdentity
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2 as Logger
import request.TidRequest
import store.MapState as AppState

/**
 * Subscribes to [ConnectionStatistics.PersistTidAction] and stores the
 * TID via [DataSource.saveTid].
 *
 * On failure, logs the error and emits [ConnectionStatistics.SaveTidFailure].
 *
 * ```
 * PersistTidAction (ConnectionStatistics)
 *   --[mapLatest: saveTid(TidRequest, Identity)]--> DataSource
 * --[catch]--> SaveTidFailure (ConnectionStatistics)
 * ```
 */
fun identityPersistTidEpic(epicDispatchers: CoroutineDispatchers): Epic =
    Epic { serviceLocator: ServiceLocator, actions: Flow<Any>, getState: () -> AppState ->
        actions.filterIsInstance<ConnectionStatistics.PersistTidAction>().mapLatest<ConnectionStatistics.PersistTidAction, Any?> { tidAction ->
            val tid = tidAction.tid ?: return@mapLatest null

            // State is read again for each action, so the request uses the configuration current
            // at save time.
            val state = getState()
            val thinstance = ConfigurationSelectors.thinstance(state)
            val siteKey = ConfigurationSelectors.siteKey(state)
            val request = TidRequest(thinstance, siteKey)

            // The cast yields null when there is no locator, no registration or a different type,
            // and the save is then skipped.
            val dataSource =
                serviceLocator?.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE) as? DataSource<TidRequest, Identity>
            try {
                dataSource?.saveTid(request, tid)
            } catch (cancel: CancellationException) {
                // Rethrowing keeps the cancellation of a superseded save by mapLatest from being
                // reported as a failure.
                throw cancel
            } catch (error: Throwable) {
                // Falls back to Logger itself when no logger is registered.
                val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger
                logger.error(error)
                // Returning the failure as a value keeps the flow alive for later actions.
                return@mapLatest ConnectionStatistics.SaveTidFailure(SystemCodeIdentity.FAILED_TO_SAVE_TID, error)
            }
            // Success is reported even when no data source is registered.
            ConnectionStatistics.Success
        }.filterNotNull().catch { error ->
            val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger
            // Only errors outside the per-action try reach here, such as a failure while building
            // the request. After this emit the flow completes, so later actions are not handled.
            logger.error(error)
            emit(
                ConnectionStatistics.SaveTidFailure(
                    SystemCodeIdentity.FAILED_TO_SAVE_TID, error
                )
            )
        }.flowOn(epicDispatchers.io)
    }
