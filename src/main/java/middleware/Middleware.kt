package middleware

import store.ActionDispatcher
import store.Store

/**
 * A step of the store's dispatch chain, bound to the store it serves.
 */
fun interface Middleware {
    fun bind(store: Store): Handler

    /**
     * Handles one action; [next] is the rest of the chain.
     */
    fun interface Handler {
        fun apply(next: ActionDispatcher, action: Any): Any
    }
}
