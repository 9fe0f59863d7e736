/*
 * Turns app-foreground and SDK-mode events into interaction-map load results for the store.
 * Incoming events are filtered to three types. For each one, a state snapshot decides whether a
 * load is due; if so, the located data source loads the priority key and the outcome becomes
 * LoadSuccess or LoadFailed, otherwise EpicResult.Empty. Any exception escaping the pipeline is
 * logged and emitted as a single LoadFailed.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.activitylifecycle.activityLifecycleAppWasInTheBackground
import com.zalbetia.mxo.internal.configuration.ConfigurationAction
import com.zalbetia.mxo.internal.configuration.ConfigurationEvent
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.runtime.interactionmap.InteractionMapAction.LoadFailed
import com.zalbetia.mxo.internal.runtime.interactionmap.InteractionMapAction.LoadSuccess
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import datasource.InteractionMapDataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import epic.EpicResult
import interactions.WebsiteInteractions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import lifecycle.ActivityLifecycleAction
import app.logging3.Logger2 as Logger
import app.convert.Result2.Failure
import app.convert.Result2.Success
import store.MapState as AppState

/**
 * The dispatchers are captured here, while services, the event flow and state come from whoever
 * runs the Epic.
 */
internal fun interactionMapLoadEpic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { servicesProvider, epicEventsFlow, stateProvider ->
        createLoadEpicStream(epicDispatchers, servicesProvider, epicEventsFlow, stateProvider)
    }
}

@Suppress("LongMethod")
private fun createLoadEpicStream(
    epicDispatchers: CoroutineDispatchers,
    servicesProvider: ServiceLocator,
    epicEventsFlow: Flow<Any>,
    stateProvider: () -> AppState
): Flow<Any> {
    // When no logger is registered, or the registered service is not a Logger, the Logger object
    // itself is used.
    val logger = servicesProvider.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger
    // mapLatest cancels a load still in progress when a newer matching event arrives, so only the
    // latest trigger produces a result.
    return epicEventsFlow
        .filter { action ->
            action is ActivityLifecycleAction.AppWillEnterForegroundAction ||
                action is ConfigurationEvent.SdkModeChanged ||
                action is ConfigurationAction.SdkModeAction
        }
        .mapLatest { action ->
            val state = stateProvider()
            val hasLoadedOnce = InteractionMapSelectors.hasLoadedOnceSelector(state)
            val canPerformLoad = InteractionMapSelectors.canPerformLoadSelector(state)
            // A foreground event alone does not trigger a load; only this state flag, read from
            // the same snapshot, does.
            val in0 = activityLifecycleAppWasInTheBackground(state)
            // Every SdkModeChanged event qualifies, but canPerformLoad still gates it.
            val in1 = action is ConfigurationEvent.SdkModeChanged
            // For example, a RUNTIME SdkModeAction before any load sets in2 true, but the same
            // action after a first load sets it false and does not reload.
            val in2 = action is ConfigurationAction.SdkModeAction &&
                action.mode === SdkMode.RUNTIME && !hasLoadedOnce
            val result =
                if ((in0 || in1 || in2) && canPerformLoad) {
                    val interactionMapDataSource =
                        servicesProvider
                            .locate(ServiceLocatorKeyInteractionMap.INTERACTION_MAP_LOCAL_SOURCE) as? InteractionMapDataSource
                    // A missing data source is reported through the common logger.
                    if (interactionMapDataSource == null) {
                        val serviceLogger =
                            servicesProvider.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger
                        serviceLogger.log(
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            null,
                            InteractionMapDataSource::class.simpleName
                        )
                    }
                    // A missing source leaves response null, which the null branch below reports
                    // as a failure.
                    val response =
                        interactionMapDataSource?.run {
                            // The request key is taken from the same state snapshot that made the
                            // load decision.
                            val dataSourceRequest =
                                InteractionMapSelectors.priorityDataSourceKeySelector(state)
                            load(dataSourceRequest)
                        }
                    when (response) {
                        is Success -> {
                            logger.log(SystemCodeInteractionMap.LOAD_INTERACTIONS_SUCCESS, null, response.value)
                            // If the success value is not WebsiteInteractions, this cast throws
                            // and the catch below reports the failure.
                            LoadSuccess(
                                websiteInteractions = response.value as WebsiteInteractions
                            )
                        }

                        is Failure -> {
                            // An error that is not an MXOException makes this cast throw, which
                            // goes to the catch. A null error logs a null system code with no
                            // message arguments.
                            val error = response.error as MXOException?
                            logger.log(error?.systemCode, error?.cause, *(error?.messageArgs ?: emptyArray()))
                            LoadFailed(error?.systemCode, error?.cause)
                        }

                        null -> {
                            // This exception gives the failure a cause even though no exception
                            // was thrown.
                            val exception = NullPointerException("InteractionMapDatasource")
                            LoadFailed(SystemCodeInteractionMap.LOAD_INTERACTIONS_FAILURE, exception)
                        }
                    }
                } else {
                    // Empty means the event needed no load.
                    EpicResult.Empty
                }
            result
        }.catch { e ->
            logger.logError(e)
            emit(LoadFailed(systemCode = SystemCodeInteractionMap.LOAD_INTERACTIONS_FAILURE, error = e))
        }.flowOn(epicDispatchers.epicDispatcher())
}
