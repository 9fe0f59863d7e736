package com.zalbetia.mxo.internal.initialization

import store.Reducer
import store.ReducerHolder
import store.registerSlice

/**
 * What the SDK's start tells the store: its lifecycle callbacks are registered, and it is ready.
 */
sealed class InitializationState2 {
    object LifecycleCallbacksRegistered : InitializationState2()

    object ReadyState : InitializationState2()
}

fun ReducerHolder.registerInitializationState() = registerSlice(Reducer<InitializationState> { state, action ->
    if (action is InitializationState2.LifecycleCallbacksRegistered) {
        (state ?: InitializationState(false)).copyWithLifeCycleCallbacks(true)
    } else {
        state
    }
})
