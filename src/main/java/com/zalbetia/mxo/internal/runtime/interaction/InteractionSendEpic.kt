/*
 * Turns each interaction request action into an exchange through the located InteractionExchange
 * and emits a successful reply as a new action. Only the two request action types pass the filter.
 * For each one, the epic reads the site key, device information, tid and release id from the
 * current state and builds the matching customer data. It then calls the exchange and wraps the
 * request and reply in an InteractionEvent. Nothing is emitted in design-time mode, without an
 * exchange service, or on a non-success reply.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.releaseCurrentlySelectedId
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.identity.IdentitySelectors
import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformationSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2 as Logger
import store.MapState as AppState
import epic.Epic
import app.interaction.InteractionExchange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

internal fun interactionSendEpic(
    epicDispatchers: CoroutineDispatchers
) = Epic { serviceLocator, actions, appState ->
    sendInteractionFlow(epicDispatchers, serviceLocator, actions, appState)
}

private fun sendInteractionFlow(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<*>,
    getAppState: () -> AppState?
) = actions
    .filter { action ->
        when (action) {
            is InteractionAction.InteractionEventItem -> true
            is InteractionAction.InteractionEventWithProperties -> true
            else -> false
        }
    }
    .mapNotNull {
        // State is read per action, so each request uses the configuration and identity current
        // when that action is handled.
        getAppState().let { appState ->
            if (sdkModeIsInDesignTime.invoke(appState)) {
                // Returning null here makes mapNotNull emit nothing, so design-time mode sends no
                // request.
                return@mapNotNull null
            }

            // A missing or wrongly typed exchange service is logged as an error and only this
            // action is skipped; the flow keeps running.
            val interactions = serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE) as? InteractionExchange ?: run {
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
                logger.error(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, InteractionExchange::class.simpleName)
                return@mapNotNull null
            }

            // grab current application state
            val siteKey = ConfigurationSelectors.siteKey.invoke(appState) ?: SiteKey.default()
            val deviceInformation = DeviceInformationSelectors.deviceInformationForInteractionRequestSelector.invoke(appState)
            // The tid is null when no identity is stored, and the request is still sent.
            val tid = IdentitySelectors.identityTidSelector.invoke(appState)?.tid
            val releaseId = releaseCurrentlySelectedId.invoke(appState)

            val interactionData =
                when (it) {
                    is InteractionAction.InteractionEventItem -> {
                        // The two trailing positional nulls fill the last two constructor
                        // parameters, which this epic leaves unset.
                        CustomerInteractionData.RealtimeCustomerInteractionData(
                            interaction = it.interaction,
                            siteKey = siteKey,
                            deviceInformation = deviceInformation,
                            tid = tid,
                            properties = it.properties,
                            releaseId = releaseId,
                            null,
                            null
                        )
                    }
                    is InteractionAction.InteractionEventWithProperties -> {
                        CustomerInteractionData.RealtimeCustomerPropertiesData(
                            interaction = it.interaction,
                            siteKey = siteKey,
                            deviceInformation = deviceInformation,
                            properties = it.properties,
                            tid = tid,
                            releaseId = releaseId,
                            null,
                            null
                        )
                    }
                    else -> {
                        // invalid action, log and ignore
                        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger).debug { "Send Interaction Invalid Action." }
                        null
                    }
                }

            if (interactionData == null) {
                return@mapNotNull null
            }

            // The exchange runs inside the flow on the epic dispatcher, so each action waits for
            // its reply before the next action is processed.
            val brandInteractionData = interactions.exchange(interactionData)

            // Any reply other than SuccessData yields no action.
            if (brandInteractionData is BrandInteractionData.SuccessData) {
                InteractionAction.InteractionEvent(interactionData, brandInteractionData)
            } else null
        }
    }
    .catch { e ->
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
        // The error is only logged; once upstream throws, the flow completes, so this epic handles
        // no later actions.
        logger.debug(e)
    }
    .flowOn(epicDispatchers.dispatcher)
