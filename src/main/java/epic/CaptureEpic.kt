package epic

import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

/**
 * A thunk: an action that the store runs instead of reducing, with the services, a dispatcher and
 * the current state at hand. It returns what it dispatched, or null.
 */
fun interface CaptureEpic {
    fun run(serviceLocator: ServiceLocator, dispatcher: ActionDispatcher, getState: () -> MapState): Any?

    operator fun invoke(serviceLocator: ServiceLocator, dispatcher: ActionDispatcher, getState: () -> MapState): Any? =
        run(serviceLocator, dispatcher, getState)

    /**
     * Runs the thunk for callers that read the state as any value; it must be the store's [MapState].
     */
    fun execute(serviceLocator: ServiceLocator, dispatcher: ActionDispatcher, getState: () -> Any?): Any? =
        run(serviceLocator, dispatcher) { getState() as MapState }
}
