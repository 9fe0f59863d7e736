/*
 * Turns each ConnectionStatistics.Success action into an anonymous_query action when the current
 * state allows it, and drops it otherwise. The public factory wraps createEpic in an Epic and
 * ignores the ServiceLocator it is handed. State is read again for every action through getState.
 * Errors are logged and swallowed, so one bad action does not end the stream.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import action.Action
import actionfactory.anonymous_query
import store.MapState as AppState
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import app.logging3.Logger2 as Logger

internal fun authorizationAutoLoginFailureEpic() =
  Epic { _: ServiceLocator, actions: Flow<Any>, getState: () -> AppState ->
    createEpic(actions, getState)
  }

// Emits a follow-up action only when the configuration is valid and the user has logged in manually before.
private fun createEpic(actions: Flow<Any>, getState: () -> AppState): Flow<Action> =
  actions
    .filterIsInstance<ConnectionStatistics.Success>()
    .mapNotNull tryCatch@{
      try {
        val state = getState()

        if (ConfigurationSelectors.isValidSelector(state) && hasManuallyAuthenticatedOnceSelector(state)) {
          anonymous_query()
        } else {
          null
        }
      } catch (exception: Throwable) {
        // The logger comes from the global ServiceLocator.instance, not the epic's parameter; a
        // missing instance or a non-Logger entry falls back to Logger.NOOP.
        val logger =
          ServiceLocator.instance
            ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
        (logger ?: Logger.NOOP).error(exception)

        // Returning null makes mapNotNull drop the action instead of rethrowing.
        null
      }
    }
