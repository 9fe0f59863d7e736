/*
 * Owns the one InteractionHighlighter used by the highlight epics. It creates the highlighter in
 * attach and disposes of it in destroy. Epics read `highlighter` from outside, but only this
 * object can assign it. Between destroy and the next attach the value is null, so callers using
 * safe calls do nothing.
 */
package app.highlight2

import android.app.Activity
import com.zalbetia.mxo.internal.systemcodes.SystemCodeHighlighter
import app.highlight.CachingColorProvider
import app.highlight.InteractionHighlighter
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiLifecycle
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.Store
import store.dispose

internal object HighlighterManager : DesignTimeUiLifecycle {

    /**
     * The logger is resolved on first use. It comes from the service locator when one is
     * registered and otherwise falls back to Logger.default.
     */
    private val loggerLazy = lazy {
        (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.default
    }
    private val logger by loggerLazy

    var highlighter: InteractionHighlighter? = null
        private set

    override fun attach(activity: Activity) {
        try {
            // A repeated attach keeps the existing highlighter. The activity argument is not
            // passed to it.
            if (highlighter == null) {
                // Falls back to Store.empty when there is no locator instance or the entry is not
                // a Store.
                val store: Store = ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                highlighter = InteractionHighlighter(
                    CachingColorProvider(),
                    store,
                    logger
                )
            }
        } catch (e: Exception) {
            // If construction throws, highlighter stays null until a later attach succeeds.
            logger.log(SystemCodeHighlighter.ERROR_CREATING_HIGHLIGHTER, e)
        }
    }

    override fun destroy() {
        try {
            highlighter?.dispose()
            // Null is assigned only after dispose returns. If dispose throws, the reference is
            // kept and the error is logged.
            highlighter = null
        } catch (e: Exception) {
            logger.log(SystemCodeHighlighter.ERROR_DESTROYING_HIGHLIGHTER, e)
        }
    }
}
