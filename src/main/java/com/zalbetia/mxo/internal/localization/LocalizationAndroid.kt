/*
 * Resolves localization keys to Android string resources by name while holding the Context only
 * weakly; get delegates to lookupString, which returns null instead of throwing when the context
 * is gone or the lookup fails.
 */
package com.zalbetia.mxo.internal.localization

import localization.Localization as I18n
import app.logging3.Logger2 as Logger
import android.content.Context
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import java.lang.ref.WeakReference

internal class LocalizationAndroid(
    context: Context,
    private val logger: Logger,
) : I18n {

    /**
     * The weak reference lets the Context be collected; once it has been, every lookup returns
     * null.
     */
    private val contextRef = WeakReference(context)

    /**
     * Takes a key and attempts to looks it up in the app strings
     *
     * @return [String] value or `null`
     */
    fun lookupString(key: String): String? = try {
        contextRef.get().let { context ->
            if (context != null) {
                context.run {
                    // getIdentifier returns 0 for an unknown name, getString then throws, and the
                    // catch turns that into a warning and null.
                    getString(
                        resources.getIdentifier(key, "string", packageName),
                    )
                }
            } else {
                ServiceLocator.getInstance()
                    ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT }
                    ?.debug { "WeakReference null." }
                null
            }
        }
    } catch (throwable: Throwable) {
        logger.warn(throwable)
        null
    }

    override operator fun get(
        key: String
    ) = lookupString(key)
}
