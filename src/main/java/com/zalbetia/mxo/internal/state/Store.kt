package com.zalbetia.mxo.internal.state

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.logging3.Logger2
import store.ActionDispatcher
import store.MapState as AppState

/**
 * A reducer-like sandboxed state to be contextualized inside a specific [AppState].
 */
public interface Store : ActionDispatcher {
    /**
     * The current state snapshot.
     */
    public val state: Any

    /**
     * A subscription to get/observe state changes for this store.
     */
    @Throws(IllegalSubscribeError::class)
    public fun subscribe(subscriber: Subscriber): Subscription

    /**
     * A subscriber to get/observe changes for this store.
     */
    public fun interface Subscriber {
        /**
         * Called when the specific store internal state has changed.
         *
         * @param state the store internal state.
         */
        public operator fun invoke(state: Any)
    }

    /**
     * A subscription to cancel state observers.
     */
    public fun interface Subscription {
        /**
         * Cancel the subscription to state changes.
         */
        public operator fun invoke()
    }

    public companion object {
        /**
         * An empty store. Dispatching to it or subscribing to it is logged, falling back to the default logger.
         */
        @JvmField
        public val EMPTY_STORE: Store = object : Store {
            // A fresh AppState that no call here ever replaces.
            override val state: AppState = AppState()

            // The action is returned unchanged and never reaches any state.
            override fun dispatch(action: Any): Any {
                // Falls back to Logger2.DEFAULT when there is no locator or the located value is
                // not a Logger2, so this access is always logged.
                val logger = ServiceLocator.getInstance()
                        ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                logger.log { "Accessing EMPTY storey" }
                return action
            }

            override fun subscribe(subscriber: Subscriber): Subscription {
                val logger = ServiceLocator.getInstance()
                        ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                logger.log { "Accessing EMPTY storey" }
                // The subscriber is never invoked, and cancelling does nothing.
                return Subscription {}
            }
        }
    }
}
