/*
 * Hands out a Logger2 to activities, fragments and contexts. The logger is looked up from the
 * service locator under the common logger key, and a no-op logger is used when there is no locator
 * or the entry is not a Logger2. Each receiver type has its own lazy holder with the same lookup,
 * and the receiver itself is never read. The JvmName functions give Java callers the same loggers.
 */
package app.res

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.convert.LazyUtils.lazyOperation
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

private val activityLogger = lazyOperation {
    ServiceLocator.instance
        ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
        ?: Logger2.noOp
}

private val fragmentLogger = lazyOperation {
    ServiceLocator.instance
        ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
        ?: Logger2.noOp
}

private val contextLogger = lazyOperation {
    ServiceLocator.instance
        ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
        ?: Logger2.noOp
}

/**
 * The receiver is unused, so every Activity gets the same logger instance.
 */
fun Activity.loggerForActivity() = activityLogger.value

fun Fragment.loggerForFragment() = fragmentLogger.value

fun Context.loggerForContext() = contextLogger.value

@JvmName("loggerOfActivity")
fun loggerForActivity(activity: Activity) = activity.loggerForActivity()

@JvmName("loggerOfFragment")
fun loggerForFragment(fragment: Fragment) = fragment.loggerForFragment()

@JvmName("loggerOfContext")
fun loggerForContext(context: Context) = context.loggerForContext()

object LoggerProvider {
    fun getLogger(fragment: Fragment) = fragment.loggerForFragment()
}
