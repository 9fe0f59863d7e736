package com.zalbetia.mxo.internal.state.middleware.epic

import store.Store
import epic.EpicResult
import kotlinx.coroutines.flow.FlowCollector
import app.logging3.Logger2 as Logger

/**
 * Epic emits actions into the Store here.
 *
 * @param store Action dispatcher to store.
 * @param logger Logger to write error messages to.
 * @param throwErrors Determines whether errors should be thrown
 */
class StoreEmitter(
    private val store: Store,
    private val logger: Logger,
    private val throwErrors: Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            // EpicResult.Error values are never dispatched to the store.
            if (value != null && value !is EpicResult.Error) {
                store.dispatch(value)
            }
        } catch (e: Throwable) {
            // Dispatch failures are always logged, and rethrown only when throwErrors is set.
            logger.error(e)
            if (throwErrors) {
                throw e
            }
        }
    }
}
