/*
 * Turns each initialization ReadyState action into one opt-out result action for the store. Flags
 * already in state win over values loaded from the opt-out service found through the service
 * locator, and false is used when neither exists. Any exception is logged and replaced by a single
 * failure action, after which the flow completes. Work upstream of flowOn runs on the epic
 * dispatcher.
 */
package com.zalbetia.mxo.internal.initialization

import dispatchers.CoroutineDispatchers
import app.optout.OptOutAction
import app.optout.consentSelector
import app.optout.otherFlagSelector
import app.optout.trackingSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyOptOut
import com.zalbetia.mxo.internal.systemcodes.SystemCodeOptOut
import epic.Epic
import app.logging3.Logger2 as Logger
import store.MapState as AppState
import app.optout.OptOut as OptOutSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

/**
 * Epic is responsible for fetching previously stored Opt-out data, if it exists.
 */
fun createEpic(epicDispatchers: CoroutineDispatchers) = Epic { serviceLocator, actions, getState ->
    fetchOptOutEpic(epicDispatchers, serviceLocator, actions, getState)
}

private fun fetchOptOutEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> AppState
) = actions
    .filterIsInstance<InitializationState2.ReadyState>()
    .mapNotNull { _ ->
        val state = getState()
        // Returning null makes mapNotNull drop this ReadyState, so no opt-out action is emitted
        // while the tracking selector is true.
        if (trackingSelector(state)) return@mapNotNull null

        // Opt-out values already present in the state take precedence over stored ones
        val devOptOut = consentSelector(state)
        val devOptOutRadar = otherFlagSelector(state)
        val optOutSource = serviceLocator?.locate(ServiceLocatorKeyOptOut.OPT_OUT) as? OptOutSource
        // Load stored optOut data
        val optOut = optOutSource?.isOptOut()
        val optOutCountryStored = optOutSource?.isOptOutCityCountry()
        // For example, a null state value with a stored value of true gives true, and null for
        // both gives false.
        val isOptOut = devOptOut ?: optOut ?: false
        val isOptOutRadar = devOptOutRadar ?: optOutCountryStored ?: false
        // The cast widens the flow's element type so that catch can emit a failure action.
        OptOutAction.OptOutFetchSuccess(isOptOut, isOptOutRadar) as OptOutAction
    }
    .catch { cause ->
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
        logger.logError(cause)

        emit(OptOutAction.OptOutFetchFailure(SystemCodeOptOut.LOAD_OPT_OUT_FAILURE, cause))
    }
    .flowOn(epicDispatchers.epic())
