/*
 * Wires an epic that reacts to successful ConnectionStatistics actions by saving the opt-out
 * values from their state into the repository found through the service locator. Each saved action
 * yields Done. When the repository is missing, an error is logged and the action is dropped. Any
 * exception thrown upstream becomes a single Failure. All of the upstream work runs on the
 * injected dispatcher.
 */
package com.zalbetia.mxo.internal.optout

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyOptOut
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeOptOut
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import app.logging3.Logger2
import persistence.OptOutRepository

internal fun optOutPersistEpic(epicDispatchers: CoroutineDispatchers) = Epic { serviceLocator, actions, _ ->
    persistOptOut(epicDispatchers, serviceLocator, actions)
}

private fun persistOptOut(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<*>
): Flow<ConnectionStatistics> {
    // Only Success actions pass the filter. Every other action type is ignored and produces no
    // output.
    return actions
        .filterIsInstance<ConnectionStatistics.Success>()
        .map { it.state() }
        .mapNotNull {
            // The repository is looked up anew for each Success action rather than once when the
            // epic starts.
            val repository = serviceLocator.locate(
                ServiceLocatorKeyOptOut.OPT_OUT
            ) as? OptOutRepository

            // If we're unable to locate the [OptOutRepository], we won't be able to persist the
            // customer's opt out, so produce an error and return null.
            if (repository == null) {
                // The fallback to the no-op logger means a missing logger cannot add a second
                // failure while reporting the first.
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.NoOpLogger
                logger.error(
                    SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                    null,
                    OptOutRepository::class.simpleName
                )
                return@mapNotNull null
            }

            // Persist the customers opt out.
            repository.saveOptOut(
                communicationOptOut = it.optOut()
            )
            // This save runs only after saveOptOut returns. If either call throws, the remaining
            // steps are skipped and the catch below takes over.
            repository.saveOptOutCityCountry(
                communicationOptOutCityCountry = it.optOutCityCountry()
            )

            // One Done is emitted for each Success whose values were saved.
            ConnectionStatistics.Done
        }
        .catch { exception ->
            val logger = serviceLocator.locate(
                ServiceLocatorKeyCommon.COMMON_LOGGER
            ) as? Logger2 ?: Logger2.NoOpLogger
            // The catch sees only exceptions from the steps above it. After it emits the Failure
            // the flow completes, so later actions are no longer handled.
            logger.logError(exception)
            emit(
                ConnectionStatistics.Failure(
                    SystemCodeOptOut.SAVE_OPT_OUT_FAILURE,
                    exception
                )
            )
        }
        .flowOn(epicDispatchers.dispatcher())
}
