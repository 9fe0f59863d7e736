/*
 * Wraps a store and republishes its states as flows. On construction it subscribes to the wrapped
 * store, and each change is pushed to a replaying shared flow and a state flow, both seeded with
 * the state at construction. Subscribing, dispatching and reading state go straight to the wrapped
 * store.
 */
package store

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.logging3.Logger2
import store.Store.Subscriber as Subscriber2
import store.Store.Unsubscriber

class BufferedStore internal constructor(
    private val store: Store,
    private val logger: Logger2,
    private val throwOnError: Boolean = false,
    replay: Int = 1,
    extraBuffer: Int = Int.MAX_VALUE,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : EmptyStore {

    /**
     * These two flows are initialised before the init block subscribes, so onStoreChange never
     * sees them unset.
     */
    private val buffer = MutableSharedFlow<MapState?>(
        replay, extraBuffer, onBufferOverflow
    ).also { it.tryEmit(store.state) }

    private val mutableStateFlow = MutableStateFlow<MapState?>(store.state)

    init {
        try {
            store.subscribe(::onStoreChange)
        } catch (throwable: Throwable) {
            // With throwOnError false, a failed subscription is only logged, leaving both flows at
            // their seed state.
            if (throwOnError) {
                throw throwable
            } else {
                logger.error(throwable)
            }
        }
    }

    private fun onStoreChange(state: Any?) {
        try {
            // The wrapped store notifies outside its lock, so a dispatch on another thread can
            // deliver its state after a newer one; only the store's current state is passed on.
            synchronized(buffer) {
                if (state !== store.state) return
                buffer.tryEmit(state as? MapState)
                // A state that is not a MapState reaches both flows as null.
                mutableStateFlow.value = state as? MapState
            }
        } catch (exception: Exception) {
            if (throwOnError) {
                throw exception
            } else {
                logger.error(exception)
            }
        }
    }

    override val sharedFlow: SharedFlow<MapState?>
        get() = buffer

    override val stateFlow: StateFlow<MapState?>
        get() = mutableStateFlow

    /**
     * Subscribers added here are called by the wrapped store directly, not through the flows.
     */
    override fun subscribe(subscriber: Subscriber2): Unsubscriber = store.subscribe(subscriber)

    override fun dispatch(action: Any): Any = store.dispatch(action)

    override val state: MapState?
        get() = store.state
}
