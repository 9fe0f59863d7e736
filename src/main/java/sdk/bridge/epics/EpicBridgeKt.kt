/*
 * Builds an epic whose output flow drains the action stream, never emits, and logs failures
 * instead of propagating them.
 */
package sdk.bridge.epics

import dispatchers.CoroutineDispatchers
import epic.Epic
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

fun createEpic(epicDispatcher: CoroutineDispatchers): Epic = Epic { serviceLocator, actions, getState ->
    actions.run(epicDispatcher, serviceLocator, getState)
}

/**
 * Because flowOn is applied last, both the draining collect and the catch handler run on the epic
 * dispatcher's context.
 */
private fun Flow<Any>.run(
    epicDispatcher: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    getState: () -> Any?
): Flow<Any> =
    // Incoming actions are consumed without being passed on.
    flow<Any> { this@run.collect { } }
        .transform { emit(Unit) }
        .catch { e ->
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
            // A locator result that is missing or not a Logger2 falls back to the no-op logger, so
            // the error is swallowed.
            logger.error(e)
        }
        .flowOn(epicDispatcher.epic())
