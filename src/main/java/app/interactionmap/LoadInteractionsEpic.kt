/*
 * Turns lifecycle, release-load and SDK-mode actions into interaction-map load results.
 * createLoadEpic wraps loadInteractions as an Epic. loadInteractions keeps only the three trigger
 * actions and reads the current state through selectors to decide whether to load. It then fetches
 * from the local data source found through the service locator and maps the outcome to a success,
 * failure or idle state. A success also dispatches InteractionsLoaded to the store, any thrown
 * error becomes a load failure, and the whole chain runs on the io dispatcher.
 */
package app.interactionmap

import app.convert.Result2
import dispatchers.CoroutineDispatchers
import datasource.AppInstallDataSource
import datasource.ConfigFetcher
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.lifecycle2.LifecycleAction
import app.lifecycle2.ActivityProvider.activitySelector as activityAllowedSelector
import app.interactionmap.InteractionMapSelectors.enabledSelector
import app.interactionmap.InteractionMapSelectors.interactionAllowedSelector
import app.interactionmap.InteractionMapSelectors.requestSelector
import app.logging3.Logger2
import store.ActionStates
import epic.Epic
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.ReleasesLoadState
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

fun createLoadEpic(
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
    // Resolved once per epic rather than per action; a missing or non-Logger2 entry falls back to
    // the no-op logger.
    val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
    return actions
        .filter {
            it is LifecycleAction.LoadRequest ||
                it is ReleasesLoadState.ReleasesLoadSuccess ||
                it is SdkModeAction.SdkModeChange
        }
        .mapLatest { sourceValue ->
            val state = getState()
            // State is read when each trigger is handled, and mapLatest cancels a load still in
            // progress as soon as a newer trigger arrives, so only the newest trigger's result is
            // emitted.
            val enabled = enabledSelector(state)
            val interactionAllowed = interactionAllowedSelector(state)
            val activityAllowed = activityAllowedSelector(state)

            // && binds tighter than ||, so any trigger loads when the activity is allowed or the
            // action is a releases success, while an SdkModeChange counts on its own only when
            // switching to RUNTIME with enabledSelector false; for example, a change to RUNTIME
            // with enabled true and activity not allowed yields IdleState.
            val isReleasesSuccess = sourceValue is ReleasesLoadState.ReleasesLoadSuccess
            // Load only for one of the triggers, and only while interactions are allowed
            val resumed: Boolean = activityAllowed ||
                isReleasesSuccess ||
                sourceValue is SdkModeAction.SdkModeChange &&
                    sourceValue.sdkMode == DesignTimeMode.RUNTIME &&
                    !enabled
            // Even a qualifying trigger is dropped when interactionAllowedSelector is false.
            if (!resumed || !interactionAllowed) {
                return@mapLatest ActionStates.IdleState
            }

            // A missing source is only logged; fetch is then skipped through the safe call and the
            // null branch reports the failure.
            val source: AppInstallDataSource<Any?>? =
                serviceLocator?.locate(ServiceLocatorKeyInteractionMap.INTERACTION_MAP_LOCAL_SOURCE) as? AppInstallDataSource<Any?>
            if (source == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp)
                    .log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, AppInstallDataSource::class.simpleName)
            }

            when (val result = source?.fetch(requestSelector(state))) {
                is Result2.Failure -> {
                    // Error fields may be null and are passed on unchanged to both the log and the
                    // failure state.
                    logger.log(result.error?.systemCode, result.error?.cause, result.error?.messageParams)
                    InteractionMapState2.InteractionMapLoadFailure(result.error?.systemCode, result.error?.cause)
                }

                is Result2.Success<*> -> {
                    logger.log(SystemCodeInteractionMap.LOAD_INTERACTIONS_SUCCESS, null, result.value)
                    // The store comes from the global ServiceLocator instance rather than the
                    // epic's serviceLocator, with Store.empty as fallback; InteractionsLoaded is
                    // dispatched before the success state is emitted.
                    val locator = ServiceLocator.getInstance()
                    if (locator != null) {
                        val store = locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                        store?.dispatch(LifecycleAction.InteractionsLoaded)
                    }
                    // A value of another type makes this cast throw, which the catch below turns
                    // into a load failure.
                    InteractionMapState2.InteractionMapLoadSuccess(result.value as TagSet?)
                }

                null -> InteractionMapState2.InteractionMapLoadFailure(
                    SystemCodeInteractionMap.LOAD_INTERACTIONS_FAILURE,
                    NullPointerException("InteractionMapDatasource"),
                )
            }
        }
        .catch {
            // catch only sees exceptions from the stages above it; after emitting the failure the
            // flow completes, so this flow handles no later action.
            logger.error(it)
            emit(InteractionMapState2.InteractionMapLoadFailure(SystemCodeInteractionMap.LOAD_INTERACTIONS_FAILURE, it))
        }
        .flowOn(epicDispatchers.io)
}
