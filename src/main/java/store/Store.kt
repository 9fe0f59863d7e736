/*
 * Defines the store contract: readable state, dispatching inherited from ActionDispatcher, and
 * subscription that returns a handle to undo it. It also supplies one do-nothing store under three
 * names.
 */
package store

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.logging3.Logger2 as Logger

/**
 *      state: Any,
 *      subscribe(subscriber: an interface with one method),
 *      dispatch(action: Any),
 */

interface Store : ActionDispatcher {

    val state: MapState?

    @Throws(StoreException::class)
    fun subscribe(subscriber: Subscriber): Unsubscriber

    fun interface Unsubscriber {
        operator fun invoke()
    }

    fun interface Subscriber {
        operator fun invoke(storeState: Any?)
    }

    companion object {
        @JvmField
        val empty: Store = object : Store {
            // Unlike EmptyStore, this logs even when no ServiceLocator exists, because it falls
            // back to Logger.DEFAULT.
            override fun subscribe(subscriber: Subscriber): Unsubscriber {
                (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                    ?: Logger.DEFAULT)
                    .error { "Accessing EMPTY storey" }
                // nothing to unsubscribe from
                return Unsubscriber { }
            }

            override fun dispatch(action: Any): Any {
                (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                    ?: Logger.DEFAULT)
                    .error { "Accessing EMPTY storey" }
                // Returns the action unchanged and runs no reducer.
                return action
            }

            // Built once and read without logging, unlike subscribe and dispatch.
            override val state: MapState = MapState()
        }

        /** The empty store, under the other names its callers give it. */
        @JvmField
        val EMPTY: Store = empty

        /**
         * Refers to the same instance as empty and EMPTY, so identity checks against any of the
         * three names match.
         */
        @JvmField
        val NOOP: Store = empty
    }
}
