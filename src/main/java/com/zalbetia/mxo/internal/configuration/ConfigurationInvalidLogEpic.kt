/*
 * Watches the action stream for KpiFilter.Action and, on each one, reads the current state; if the
 * configuration selectors report it invalid, it warns with a system code and writes the
 * configuration at debug level. The epic only logs: every action that passes the filter becomes
 * EpicResult.NoOp, and the upstream work runs on the default dispatcher.
 */
package com.zalbetia.mxo.internal.configuration

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import dispatchers.CoroutineDispatchers
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.logging3.Logger2
import store.MapState as AppState

/**
 * This [Epic] listens for [KpiFilter.Action] actions. Once triggered, if the configuration is
 * invalid, it logs the appropriate system code and a description of the configuration.
 *
 * @param coroutineDispatchers the coroutine dispatchers
 *
 * @return an instance of [Epic]
 */
internal fun configurationInvalidLogEpic(
    coroutineDispatchers: CoroutineDispatchers,
): Epic =
    Epic { serviceLocator, actions, getState ->
        epicFlow(coroutineDispatchers, serviceLocator, actions, getState)
    }

/**
 * Operator order matters: catch only covers the filter and onEach above it, and flowOn moves
 * everything above it onto the default dispatcher.
 */
private fun epicFlow(
    coroutineDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> AppState,
): Flow<EpicResult> =
    actions
        .filterIsInstance<KpiFilter.Action>()
        .onEach {
            /* Notify that configuration isn't valid */

            val logger: Logger2? =
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT

            if (logger == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT)
                    .error(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, Logger2::class.simpleName)
            }

            logger?.let {
                // The state is read once, so the validity, missing-parameter and configuration
                // selectors all see the same snapshot.
                val state = getState()

                if (ConfigurationSelectors.isValid.invoke(state)
                        .not()
                ) {
                    // configuration is invalid. Log appropriate error code and configuration state
                    if (ConfigurationSelectors.hasMissingParameters.invoke(state)) {
                        it.warn(SystemCodeConfiguration.MISSING_PARAMETERS)
                    } else {
                        it.warn(SystemCodeConfiguration.INVALID_CONFIGURATION)
                    }

                    it.debug { "${ConfigurationSelectors.configuration.invoke(state)}" }
                }
            }
        }
        .catch { exception ->
            val logger =
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT

            // After catch handles an exception, the flow completes, so later actions are no longer
            // processed by this epic.
            logger.logThrowable(exception)
        }
        .map { EpicResult.NoOp }
        .flowOn(coroutineDispatchers.default)
