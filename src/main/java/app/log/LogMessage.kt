package app.log

import android.util.Log

/**
 * Logs [message] under [tag], at the debug level.
 */
fun logMessage(tag: String?, message: String) {
    Log.d(tag, message)
}
