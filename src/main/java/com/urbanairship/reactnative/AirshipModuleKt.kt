/*
 * Extension helpers that settle React Native Promises from Kotlin results and pick out
 * push-related event types. resolveResult and resolvePending both go through resolveDeferred.
 * resolveDeferred hands the caller a callback that rejects with code AIRSHIP_ERROR on an error,
 * and otherwise converts the value and resolves.
 */
package com.urbanairship.reactnative

import com.facebook.react.bridge.Promise
import com.urbanairship.android.framework.proxy.EventType
import ga.f_2
import h9.i_2

/**
 * Returns false only for the four push token and push or notification-response types listed; every
 * other event type gives true.
 */
fun EventType.isNotPushEvent(): Boolean {
    return when(this) {
        EventType.PUSH_TOKEN_RECEIVED,
        EventType.FOREGROUND_PUSH_RECEIVED,
        EventType.BACKGROUND_PUSH_RECEIVED,
        EventType.BACKGROUND_NOTIFICATION_RESPONSE_RECEIVED -> false
        else -> true
    }
}

/// Utility function for exception handling in Promises
fun Promise.resolveDeferred(function: ((Any?, Exception?) -> Unit) -> Unit) {
    // This outer catch covers exceptions thrown synchronously by function itself, such as from a
    // resolveResult lambda.
    try {
        function { value, error ->
            if (error != null) {
                this.reject("AIRSHIP_ERROR", error)
                // Leaves the callback lambda so that a rejected promise is not also resolved.
                return@function
            }
            try {
                // Unit resolves to null and any Number is widened to Double, so an Int 3 reaches
                // JavaScript as 3.0.
                when (value) {
                    is Unit -> this.resolve(null)
                    is f_2 -> this.resolve(value.toJsonResult())
                    is Number -> this.resolve(value.toDouble())
                    else -> this.resolve(value)
                }
            } catch (e: Exception) {
                this.reject("AIRSHIP_ERROR", e)
            }
        }
    } catch (e: Exception) {
        this.reject("AIRSHIP_ERROR", e)
    }
}

/// Utility function for Promises with pending results
fun Promise.resolvePending(function: () -> i_2) {
    // The callback is invoked with whatever value reaches the lambda given to d, always with a
    // null error.
    this.resolveDeferred { callback ->
        function().d { value ->
            callback(value, null)
        }
    }
}

/// Utility function for resolving Promises
fun Promise.resolveResult(function: () -> Any?) {
    this.resolveDeferred { callback ->
        callback(function(), null)
    }
}

fun f_2.toJsonResult(): Any? = this.toJsonValue().toReactValue()
