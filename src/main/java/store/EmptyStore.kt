/*
 * Provides a shared placeholder store that also exposes its state as flows. Every member first
 * logs an error and then returns an inert value, such as the action unchanged, an unsubscriber
 * that does nothing, or a fixed empty state.
 */
package store

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.logging3.Logger2 as Logger

interface EmptyStore : Store {

    /**
     * Starts out holding the same MapState instance that state returns.
     */
    val stateFlow: StateFlow<MapState?>

    /**
     * Has a replay of one, but no code here emits to it, so collectors receive nothing from this
     * object.
     */
    val sharedFlow: SharedFlow<MapState?>

    companion object {
        @JvmField
        val empty: EmptyStore = object : EmptyStore {

            private val stateHolder = MapState()

            private val stateFlowHolder = MutableStateFlow<MapState?>(stateHolder)

            private val sharedFlowHolder = MutableSharedFlow<MapState?>(replay = 1)

            override val stateFlow: StateFlow<MapState?> get() {
                // When ServiceLocator.getInstance() returns null, nothing is logged. Otherwise the
                // located logger is used if it is a Logger, and Logger.DEFAULT is used if it is
                // not.
                ServiceLocator.getInstance()
                    ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT }
                    ?.error { "Accessing EMPTY STORE" }
                return stateFlowHolder
            }

            override val sharedFlow: SharedFlow<MapState?> get() {
                ServiceLocator.getInstance()
                    ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT }
                    ?.error { "Accessing EMPTY STORE" }
                return sharedFlowHolder
            }

            override fun subscribe(subscriber: Store.Subscriber): Store.Unsubscriber {
                ServiceLocator.getInstance()
                    ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT }
                    ?.error { "Accessing EMPTY STORE" }
                // nothing to unsubscribe from
                return Store.Unsubscriber { }
            }

            override fun dispatch(action: Any): Any {
                ServiceLocator.getInstance()
                    ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT }
                    ?.error { "Accessing EMPTY STORE" }
                // Returns the action untouched, so callers see no result from a reducer.
                return action
            }

            override val state: MapState
                get() {
                    ServiceLocator.getInstance()
                        ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT }
                        ?.error { "Accessing EMPTY STORE" }
                    // Returns one shared instance, so any changes made to it are seen by every
                    // caller.
                    return stateHolder
                }
        }
    }
}
