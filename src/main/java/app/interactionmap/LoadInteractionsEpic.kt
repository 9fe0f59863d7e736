package app.interactionmap

import app.convert.Result2
import dispatchers.CoroutineDispatchers
import datasource.AppInstallDataSource
import datasource.ConfigFetcher
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon as ErrorCode3
import app.errors.LogMessage
import app.lifecycle2.LifecycleAction
import app.lifecycle2.activityAllowedSelector
import app.logging3.Logger2
import app.redux.ActionStates
import app.redux.Epic
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.ReleasesAction
import app.release.SdkModeAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import store.MapState
import store.Store

/**
 * Every value the returned flow emits, including IdleState, goes back to the store as an action.
 */
fun createEpic(
    epicDispatchers: CoroutineDispatchers,
): Epic = Epic { serviceLocator, actions, getState ->
    loadInteractions(epicDispatchers, serviceLocator, actions, getState)
}

@OptIn(ExperimentalCoroutinesApi::class)
private fun loadInteractions(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> MapState,
): Flow<Any> {
    // The logger is resolved once per epic. When no logger is registered, log output is dropped.
    val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
    // mapLatest cancels a fetch that is still running when a newer trigger arrives, so only the
    // latest trigger's outcome is emitted.
    return actions
        .filter {
            it is LifecycleAction.LoadRequest ||
                it is ReleasesAction.ReleasesLoadSuccess ||
                it is SdkModeAction.SdkModeChange
        }
        .mapLatest { sourceValue ->
            val state = getState()
            val enabled = enabledSelector(state)
            val interactionAllowed = interactionAllowedSelector(state)
            val activityAllowed = activityAllowedSelector(state)

            // Because && binds before ||, activityAllowed or a releases success is enough on its
            // own. An SdkModeChange counts only for RUNTIME while not enabled.
            val isReleasesSuccess = sourceValue is ReleasesAction.ReleasesLoadSuccess
            // Load only for one of the triggers, and only while interactions are allowed
            val resumed: Boolean = activityAllowed ||
                isReleasesSuccess ||
                sourceValue is SdkModeAction.SdkModeChange &&
                    sourceValue.sdkMode == DesignTimeMode.RUNTIME &&
                    !enabled
            if (!resumed || !interactionAllowed) {
                return@mapLatest ActionStates.IdleState
            }

            val source: ConfigFetcher<Any?, Any?>? =
                serviceLocator?.locate(ServiceLocatorKeyInteractionMap.INTERACTION_MAP_LOCAL_SOURCE) as? AppInstallDataSource
            if (source == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp)
                    .log(ErrorCode3.ERROR_SERVICE_NOT_FOUND, null, AppInstallDataSource::class.simpleName)
            }

            // A missing source makes the result null, which takes the null branch below.
            when (val result = source?.fetch(requestSelector(state))) {
                is Result2.Failure -> {
                    logger.log(result.value?.systemCode, result.value?.cause, result.value?.messageParams)
                    InteractionMapState2.LoadFailure(result.value?.systemCode, result.value?.cause)
                }

                is Result2.Success -> {
                    logger.log(LogMessage.LOAD_INTERACTIONS_SUCCESS, null, result.value)
                    // InteractionsLoaded is dispatched straight to the store before LoadSuccess is
                    // emitted. It is skipped when no global locator exists.
                    val locator = ServiceLocator.getInstance()
                    if (locator != null) {
                        val store = locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.fallback
                        store?.dispatch(LifecycleAction.InteractionsLoaded)
                    }
                    InteractionMapState2.LoadSuccess(result.value)
                }

                null -> InteractionMapState2.LoadFailure(
                    LogMessage.LOAD_INTERACTIONS_FAILURE,
                    NullPointerException("InteractionMapDatasource"),
                )
            }
        }
        .catch {
            // After a caught exception the flow completes, so later triggers are no longer
            // handled.
            logger.error(it)
            emit(InteractionMapState2.LoadFailure(LogMessage.LOAD_INTERACTIONS_FAILURE, it))
        }
        .flowOn(epicDispatchers.ioDispatcher)
}
