package com.zalbetia.mxo.internal.state.middleware.epic

import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.Epic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import middleware.Middleware
import store.MapState
import kotlinx.coroutines.SupervisorJob

/**
 * Epics are very similar to Flows, and thus Epic middleware can be a convenient way to compose
 * Asynchronous actions.
 *
 * Notes about the implementation:
 * - We isolate the Epic's into separate Coroutines, which share the same scope (launched from the
 *   passed in [collectorDispatcher] parameter) allowing all and encapsulating them so they could be
 *   cancelled together.
 *
 * @param serviceLocator The Service Locator containing all shared services and dependency injection
 * capabilities.
 * @param collectorDispatcher The coroutine dispatcher used to spawn coroutines that collect Epics.
 * @param epicDispatcher The coroutine dispatcher used to spawn coroutines that execute Epics side
 * effects.
 * @param logger The logger used to log messages.
 * @param throwErrors Determines whether errors should be thrown
 * @param epics The epics to run.
 */
fun flowEpicMiddleware(
    serviceLocator: ServiceLocator,
    collectorDispatcher: CoroutineDispatcher,
    epicDispatcher: CoroutineDispatcher,
    logger: Logger,
    throwErrors: Boolean,
    epics: List<Epic>,
): Middleware = Middleware { store ->
    // Parent job shared by all epic collectors
    val scope = CoroutineScope(collectorDispatcher + SupervisorJob())
    // The unbounded extra buffer means tryEmit never has to suspend or drop while collectors are
    // subscribed. Without replay, an action emitted before an epic subscribes is not delivered to
    // it.
    val actions = MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)
    val collectors =
        epics.map { epic ->
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // UNDISPATCHED starts each collector on the calling thread up to its first
                // suspension, rather than waiting for collectorDispatcher to schedule it.
                epic
                    .run(
                        serviceLocator = serviceLocator,
                        actions = actions,
                        getState = { store.state as MapState },
                    ).flowOn(epicDispatcher)
                    .catch { cause ->
                        if (throwErrors) {
                            // Rethrowing ends this epic's collector coroutine.
                            throw cause
                        } else {
                            // The flow still completes after catch, so this epic stops receiving
                            // actions even though the error is only logged.
                            logger.error(cause)
                        }
                    }
                    .collect(StoreEmitter(store, logger, throwErrors))
            }
        }

    // Return Middleware handler
    Middleware.Handler { next, action ->
        val newAction: Any = next(action)
        if (collectors.isNotEmpty()) {
            // Epics receive what the rest of the chain returned, after next has run. The Boolean
            // result is ignored.
            actions.tryEmit(newAction)
        } else {
            logger.warn { "No epics running. Were epics configured correctly?" }
        }
        newAction
    }
}
