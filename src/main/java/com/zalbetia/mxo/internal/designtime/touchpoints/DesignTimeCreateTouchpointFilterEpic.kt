/*
 * Turns each workspace touchpoint-created action into a KpiFilter.Ready action, but only when the
 * configuration state read at that moment passes all checks; other actions produce nothing. The
 * public factory wraps the private flow builder in an Epic. Any exception is logged and ends the
 * stream, and the work runs on the default dispatcher.
 */
package com.zalbetia.mxo.internal.designtime.touchpoints

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import app.logging3.Logger2 as Logger
import store.MapState as AppState
import store.Action
import epic.Epic

/**
 * Emits [KpiFilter.Ready] when a touchpoint has been created and the configuration
 * is valid and complete.
 */
internal fun designTimeCreateTouchpointFilterEpic(
    epicDispatchers: CoroutineDispatchers
): Epic {
    return Epic { serviceLocator, actions, getState ->
        createTouchpointFilterEpic(
            epicDispatchers,
            serviceLocator,
            actions,
            getState
        )
    }
}

private fun createTouchpointFilterEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Action>,
    getState: () -> AppState
): Flow<Action> {
    return actions
        .filterIsInstance<WorkspaceAction.TouchpointCreated>()
        .mapNotNull {
            // State is read for each action, so the checks see the state at processing time, not
            // when the epic was built.
            val state = getState()

            // Get the touchpoint host and ID
            val touchpointId = it.touchpoint.id
            val touchpointIsValid = ConfigurationSelectors.isValid(state)
            val touchpointHost = ConfigurationSelectors.touchpointHost(state)
            val androidSchemeTouchpointUri = ConfigurationSelectors.touchpointWithAndroidScheme(state)

            // All four conditions must hold: for example, an empty host drops the action even when
            // the configuration is valid.
            if (touchpointIsValid && androidSchemeTouchpointUri != null && touchpointHost.isNotEmpty() && touchpointId != null) {
                KpiFilter.Ready
            } else {
                // mapNotNull discards null, so a failed check emits no action.
                null // Nothing is emitted
            }
        }
        .catch {
            // Log any errors
            val logger =
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger
            // The fallback Logger object is used when the located service is not a Logger.
            logger.log(it)
        }
        .flowOn(epicDispatchers.defaultDispatcher)
}
