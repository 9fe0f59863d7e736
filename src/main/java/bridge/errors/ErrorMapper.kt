/*
 * Builds React Native bridge maps that describe errors. The top-level map holds the code, message
 * and userInfo, and the cause chain is expanded recursively into nested maps with a message and a
 * stack trace.
 */
package bridge.errors

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

object ErrorMapper {

    // Converts a throwable and its cause chain into nested maps
    private fun errorToMap(e: Throwable): ReadableMap {
        val map = Arguments.createMap()
        map.putString("message", e.message)
        map.putString("stacktrace", e.stackTraceToString())
        // Each level of the chain nests under "cause", so the depth of the map equals the length
        // of the cause chain.
        e.cause?.let { map.putMap("cause", errorToMap(it)) }

        return map
    }

    fun createErrorMap(
        code: String? = null,
        message: String? = null,
        cause: Throwable? = null,
        userInfo: WritableMap? = null
    ): ReadableMap = Arguments.createMap().apply {
        putString("code", code)
        putString("message", message)
        // A null cause is passed through as null rather than expanded.
        putMap("cause", cause?.let { errorToMap(it) })
        putMap("userInfo", userInfo)
    }
}
