/*
 * Context helpers that read a float resource or a dimen looked up by name, and hide the soft
 * keyboard. Both readers catch any failure, log it at info level through the context logger and
 * return null.
 */
package app.res

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat

fun Context.getFloatResourceOrNull(resourceId: Int): Float? {
    return try {
        when {
            // Resources.getFloat exists only from API 29 (Q), so older devices go through
            // ResourcesCompat.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> resources.getFloat(resourceId)
            else -> ResourcesCompat.getFloat(resources, resourceId)
        }
    } catch (t: Throwable) {
        loggerForContext().info(t)

        null
    }
}

fun Context.getDimensionByName(key: String): Float? {
    return try {
        // getIdentifier returns 0 for an unknown name, and getDimension(0) then throws into the
        // catch.
        val resourceId = resources.getIdentifier(key, "dimen", packageName)

        resources.getDimension(resourceId)
    } catch (t: Throwable) {
        loggerForContext().info(t)

        null
    }
}

/**
 * Does nothing for a null view or when the input method service is unavailable.
 */
fun Context.hideKeyboard(view: View?) {
    if (view != null) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        // Hide the soft keyboard
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
