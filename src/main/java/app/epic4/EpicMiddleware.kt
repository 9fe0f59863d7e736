package app.epic4

import app.actions.Action
import results.ErrorFactory
import dispatchers.CoroutineDispatchers
import store.ActionStates
import epic.Epic
import app.loading.LoadingState2
import app.logging3.Logger2
import app.message2.filteredSelector
import app.message2.showMxoError
import app.message2.showSystemCodeError
import app.navigation.NavigationAction
import app.navigation.navigateTo
import app.navigation.nonNullStackSelector
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeUpdater.sdkModeUpdate
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeFlags
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import store.MapState
import store.Store

/**
 * Wraps createEpic in an Epic, fixing the dispatchers once while the service locator, action flow
 * and state getter come from each invocation.
 */
fun create(coroutineDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, getState ->
        createEpic(coroutineDispatchers, serviceLocator, actions, getState)
    }
}

/**
 * Handles only Action.DispatchedAction values: for each one it shows a loading screen, may set
 * design-time flags, then opens an error dialog. Every dispatch goes to the store found in the
 * service locator, or to Store.empty if the lookup fails.
 */
private fun createEpic(
    coroutineDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> MapState,
): Flow<Any?> {
    // Turns design time off and sets the navigation stack to null.
    val defaultAction: () -> Unit = {
        ((serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store) ?: Store.empty)
            .dispatch(sdkModeUpdate(DesignTimeMode.DESIGN_TIME_OFF))
        ((serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store) ?: Store.empty)
            .dispatch(NavigationAction.UpdateNavigationStack(null))
    }

    // The onEach side effects run on the io dispatcher. The map and catch run on
    // coroutineDispatchers.dispatcher, because each flowOn only affects the operators above it. An
    // exception is logged, through Logger2 if no logger is registered, and then ends the flow.
    return actions
        .filterIsInstance<Action.DispatchedAction>()
        .onEach { action ->
            if (filteredSelector.invoke(getState.invoke())) {
                // This skips every dispatch for the action, but the map below still emits
                // IdleState for it.
                return@onEach
            }

            // The stack check is read before the loading navigation is dispatched.
            val navigationStackExists = nonNullStackSelector.invoke(getState.invoke())

            // show loading screen
            ((serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store) ?: Store.empty)
                .dispatch(navigateTo(LoadingState2.loading))

            // Design-time flags are switched on only when no navigation stack was present.
            if (!navigationStackExists) {
                ((serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store) ?: Store.empty)
                    .dispatch(DesignTimeFlags.updateFlags(true))
            }

            val systemCode = action.systemCode
            // A missing retry or dismiss callback falls back to defaultAction.
            val retry = action.retry ?: defaultAction
            val dismiss = action.dismiss ?: defaultAction
            // The system-code branch passes both callbacks to the dialog. The exception branch
            // passes only defaultAction, so action.retry and action.dismiss are unused there.
            val dialogAction = if (systemCode != null) {
                showSystemCodeError(systemCode, null, retry, dismiss)
            } else {
                showMxoError(ErrorFactory.toError(action.exception), defaultAction)
            }
            ((serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store) ?: Store.empty)
                .dispatch(dialogAction)
        }
        .flowOn(coroutineDispatchers.io)
        .map { ActionStates.IdleState }
        .catch { cause ->
            ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2).error(cause)
        }
        .flowOn(coroutineDispatchers.dispatcher)
}
