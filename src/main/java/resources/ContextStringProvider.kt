/*
 * Resolves string resources by name through a context that is held only weakly, and returns null
 * when the context is gone or the lookup fails.
 */
package resources

import localization.Localization as StringProvider

import android.content.Context
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.logging3.Logger2 as Logger
import java.lang.ref.WeakReference

/** Looks up string resources by name through a weakly held [Context]. */
class ContextStringProvider(context: Context, private val logger: Logger) : StringProvider {

    /**
     * A weak reference keeps this provider from holding the context alive; once the context is
     * collected, every lookup returns null.
     */
    private val contextReference = WeakReference(context)

    override fun get(key: String): String? = getString(key)

    override fun getString(key: String): String? {
        var value: String? = null
        try {
            val context = contextReference.get()
            if (context != null) {
                val packageName = context.packageName
                // getIdentifier returns 0 when no string resource matches the key, and getString
                // then throws; the catch below logs it and null is returned.
                value = context.getString(context.resources.getIdentifier(key, "string", packageName))
            } else {
                // If there is no locator instance, commonLogger is null and nothing is logged; a
                // located value that is not a Logger falls back to Logger.NONE.
                val commonLogger = ServiceLocator.instance?.let { locator ->
                    locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NONE
                }
                commonLogger?.debug { "WeakReference null." }
            }
        } catch (e: Throwable) {
            logger.warn(e)
        }
        return value
    }
}
