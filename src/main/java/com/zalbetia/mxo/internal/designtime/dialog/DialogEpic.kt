/*
 * Shows a dialog through the store for each DialogActions.ShowDialog action. dialogEpic wraps
 * createDialogEpic as an Epic. That flow keeps only ShowDialog actions and skips any that arrive
 * while a message is on screen. Otherwise it dispatches loading and activity-open actions, builds
 * click handlers, and dispatches either an error or a system-code message action. Each store
 * dispatch looks up the store again, falling back to Store.DEFAULT. Every action that passes the
 * filter maps to EpicResult.Empty. An exception is logged and ends the flow, since catch emits
 * nothing.
 */
package com.zalbetia.mxo.internal.designtime.dialog

import app.logging3.Logger2 as Logger
import dialog.DialogActions
import results.ErrorFactory
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.setSdkMode
import com.zalbetia.mxo.internal.designtime.ui.setActivityOpen
import com.zalbetia.mxo.internal.designtime.ui.message.messageOnscreenSelector
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import com.zalbetia.mxo.internal.designtime.ui.message.showSystemCodeAction
import com.zalbetia.mxo.internal.designtime.ui.navigation.activityOpen
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.Store
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import store.MapState as AppState
import loading.LoadingState
import epic.Epic
import epic.EpicResult
import actions.setLoading
import actions.ResetActions.ResetAction

/**
 * Creates an [Epic] that orchestrates and dispatches actions when handling
 * state changes related to [DialogActions].
 */
internal fun dialogEpic(coroutineDispatchers: CoroutineDispatchers): Epic {
    // The Epic only forwards its locator, actions and state to createDialogEpic, with the
    // dispatchers captured from this call.
    return Epic { locator, actions, state ->
        createDialogEpic(coroutineDispatchers, locator, actions, state)
    }
}

private fun createDialogEpic(
    coroutineDispatchers: CoroutineDispatchers,
    locator: ServiceLocator,
    actions: Flow<Any>,
    state: () -> AppState
): Flow<EpicResult> {
    // The onEach side effects run on the io dispatcher. The map and catch below run on the default
    // dispatcher.
    return actions
        .filterIsInstance<DialogActions.ShowDialog>()
        .onEach { action ->
            // A message is already on screen, so this dialog is not shown.
            if (messageOnscreenSelector.invoke(state())) {
                // This exits only the lambda, so the skipped action still reaches map and yields
                // EpicResult.Empty.
                return@onEach
            }

            // This is read before setLoading is dispatched, so it reflects state from before this
            // action.
            val isNavigationOpen = activityOpen.invoke(state())

            (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                .dispatch(setLoading(LoadingState.Visible))

            // setActivityOpen(true) is dispatched only when the activity is not already open, so
            // it is not sent twice.
            if (!isNavigationOpen) {
                (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                    .dispatch(setActivityOpen(true))
            }

            // Copying the value to a local lets the else branch pass it as non-null.
            val systemCode = action.systemCode

            // When the action has no handler, the default switches design-time mode off and then
            // dispatches ResetAction(null).
            val onPositiveClick: () -> Unit = action.onPositiveClick ?: {
                (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                    .dispatch(setSdkMode(SdkMode.DESIGN_TIME_OFF))

                (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                    .dispatch(ResetAction(null))
            }

            // This default matches the positive one. Both handlers are used only by the
            // system-code dialog.
            val onNegativeClick: () -> Unit = action.onNegativeClick ?: {
                (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                    .dispatch(setSdkMode(SdkMode.DESIGN_TIME_OFF))

                (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                    .dispatch(ResetAction(null))
            }

            // A null systemCode selects the error dialog built from action.exception. Any non-null
            // code selects the system-code dialog.
            val dialogAction = if (systemCode == null) {
                // This branch ignores the action's own click handlers. Its positive click always
                // turns design-time off and resets.
                showErrorAction(
                    error = ErrorFactory.create(action.exception),
                    onPositiveClick = {
                        (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                            .dispatch(setSdkMode(SdkMode.DESIGN_TIME_OFF))

                        (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                            .dispatch(ResetAction(null))
                    }
                )
            } else {
                // onClick is always null here.
                showSystemCodeAction(
                    systemCode = systemCode,
                    onClick = null,
                    onPositiveClick = onPositiveClick,
                    onNegativeClick = onNegativeClick
                )
            }

            (locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.DEFAULT)
                .dispatch(dialogAction)
        }
        .flowOn(coroutineDispatchers.io)
        .map { EpicResult.Empty }
        .catch { error ->
            (locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT)
                .logError(error)
        }
        .flowOn(coroutineDispatchers.default)
}
