/*
 * Extends Store so that callers can observe state as a StateFlow or SharedFlow, and provides
 * EMPTY_STORE as a no-op placeholder. The placeholder holds one fixed empty AppState, returns
 * dispatched actions unchanged and hands out a subscription that does nothing. Nothing ever
 * updates its flows. Each of its members first logs the access, but only when
 * ServiceLocator.getInstance() returns an instance.
 */
package com.zalbetia.mxo.internal.state

import store.Store

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.logging3.Logger2
import store.MapState as AppState

/**
 * A reducer-like sandboxed state to be contextualized inside a specific [AppState].
 */
public interface FlowStore : Store {
    /**
     * A state flow subscription to get/observe state changes for this store.
     */
    public fun getStateFlow(): StateFlow<AppState>

    /**
     * A shared flow subscription to get/observe state changes for this store.
     */
    public fun getSharedFlow(): SharedFlow<AppState>

    public companion object {
        /**
         * An empty store. Every access to it is logged when a service locator is available.
         */
        @JvmField
        public val EMPTY_STORE: FlowStore = object : FlowStore {
            // The state getter returns this same instance, and it is also the value of stateFlow,
            // so both always report one object.
            private val appState: AppState = AppState()
            private val stateFlow = MutableStateFlow(appState)
            // Nothing is ever emitted here, so the replay cache stays empty and collectors get no
            // value. By contrast, stateFlow always holds appState.
            private val sharedFlow = MutableSharedFlow<AppState>(replay = 1)

            override fun dispatch(action: Any): Any {
                // If the located object is not a Logger2, the call falls back to Logger2.DEFAULT.
                // Without a service locator, nothing is logged.
                ServiceLocator.getInstance()?.let {
                    it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                }?.log { "Accessing EMPTY STORE" }
                // The action comes back unchanged, and the state is not touched.
                return action
            }

            override fun subscribe(subscriber: Store.Subscriber): Store.Subscription {
                ServiceLocator.getInstance()?.let {
                    it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                }?.log { "Accessing EMPTY STORE" }
                // The subscriber is never called, and cancelling this subscription has no effect.
                return Store.Subscription {}
            }

            override fun getStateFlow(): StateFlow<AppState> {
                ServiceLocator.getInstance()?.let {
                    it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                }?.log { "Accessing EMPTY STORE" }
                return stateFlow
            }

            override fun getSharedFlow(): SharedFlow<AppState> {
                ServiceLocator.getInstance()?.let {
                    it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                }?.log { "Accessing EMPTY STORE" }
                return sharedFlow
            }

            override val state: AppState
                get() {
                    ServiceLocator.getInstance()?.let {
                        it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                    }?.log { "Accessing EMPTY STORE" }
                    return appState
                }
        }
    }
}
