/*
 * Turns each ConnectionStatistics.ActivityTypeWrapper action into one follow-up action by sending
 * customer interaction data through the InteractionExchange found in the service locator. State
 * gates decide whether anything is sent, and the exchange's reply picks the result. mapLatest
 * cancels a send still running when the next trigger arrives, and the work runs on the epic
 * dispatcher.
 */
package com.zalbetia.mxo.internal.runtime.appinstall

import com.zalbetia.mxo.internal.configuration.siteKey
import com.zalbetia.mxo.internal.configuration.thinstance
import app.interaction.BrandInteractionData
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAppInstall
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import dispatchers.CoroutineDispatchers
import epic.Epic
import epic.EpicResult
import app.interaction.InteractionExchange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2 as Logger
import store.MapState as AppState

/**
 * Fits the pipeline to the Epic signature, passing the locator, action stream and state getter
 * through unchanged.
 */
internal fun appInstallSendInteractionEpic(epicDispatchers: CoroutineDispatchers): Epic = { serviceLocator, actions, getState ->
    runAppInstallSendInteraction(epicDispatchers, serviceLocator, actions, getState)
}

private fun runAppInstallSendInteraction(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<*>,
    getState: () -> AppState
): Flow<Any> = actions.filterIsInstance<ConnectionStatistics.ActivityTypeWrapper>()
    .mapLatest {
        // A missing or differently typed service gives null from the safe cast, which is logged
        // below and answered with no action.
        val interactionGroup = serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_DELAYER) as? InteractionExchange
        return@mapLatest if (interactionGroup == null) {
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
            logger.error(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                InteractionExchange::class.simpleName
            )
            EpicResult.Empty
        } else {
            // State is read once per trigger, so the gates and the site values below all come from
            // the same snapshot.
            val state = getState()
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger

            val installIsAllowed = appInstallIsAllowed(state)
            val appData = appInstallDataAvailable(state)
            val appCanBeSent = appInstallCanBeSent(state)

            // This only warns when data exists but is not allowed; sending itself is gated by
            // appCanBeSent.
            if (!installIsAllowed && appData) {
                logger.warn(SystemCodeInteractionMap.APP_INSTALL_NOT_ALLOWED)
            }

            if (appCanBeSent) {
                // No customer interaction data results in a sending failure below
                val brandInteractionData: BrandInteractionData? =
                    appInstallCustomerInteractionData(state)?.let { data ->
                        interactionGroup.send(data)
                    }

                // For example, DelayData maps to Success, SuccessData to PersistTidAction, and a
                // null reply or absent customer data to SendingFailed.
                when (brandInteractionData) {
                    is BrandInteractionData.DelayData -> {
                        ConnectionStatistics.Success
                    }

                    is BrandInteractionData.SuccessData -> {
                        val siteKey = siteKey(state)
                        val thinstance = thinstance(state)

                        // If either value is missing, a successful send yields no action rather
                        // than a failure.
                        if (siteKey == null || thinstance == null) {
                            EpicResult.Empty
                        } else {
                            ConnectionStatistics.PersistTidAction(siteKey, thinstance)
                        }
                    }

                    else -> {
                        ConnectionStatistics.SendingFailed(SystemCodeAppInstall.APP_INSTALL_ERROR_SENDING, null)
                    }
                }
            } else {
                // Failing the send gate is not an error, so nothing is emitted as a failure.
                EpicResult.Empty
            }
        }
    }
    .catch { e ->
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
        // This runs on any upstream exception, and the upstream flow has ended by then, so this
        // epic handles no later trigger actions.
        logger.logException(e)

        // The exception is kept as the cause here, unlike the null cause used when no reply was
        // received.
        emit(ConnectionStatistics.SendingFailed(SystemCodeAppInstall.APP_INSTALL_ERROR_SENDING, e))
    }
    .flowOn(epicDispatchers.epicDispatcher())
