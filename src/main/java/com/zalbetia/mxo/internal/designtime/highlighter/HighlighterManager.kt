/*
 * Holds one design-time Highlighter as shared state that create builds and destroy releases.
 * create builds it from a new renderer, the store found through the service locator and the
 * logger, and it keeps an existing instance when called again. destroy hands the instance to
 * ViewClientHooks.release and then clears the field, so a later create builds a fresh one. Both
 * methods log exceptions with a highlighter system code instead of throwing them.
 */
package com.zalbetia.mxo.internal.designtime.highlighter

import highlight.Highlighter
import highlight.HighlighterRenderer
import app.logging3.Logger2 as Logger
import android.app.Activity
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeViewManager
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeHighlighter
import appstate.ViewClientHooks

/**
 * Manages the Highlighter for the designtime mode.
 */
object HighlighterManager : DesignTimeViewManager {

    /**
     * Retrieves the current Highlighter.
     *
     * @return The current Highlighter, or null if it doesn't exist.
     */
    var highlighter: Highlighter? = null
        /**
         * Only create and destroy change the instance; other code, such as the group point epic,
         * only reads it.
         */
        private set

    /**
     * The logger is resolved once, on first use, so a locator that is missing then leaves the
     * no-op logger in place for good.
     */
    private val logger: Logger by lazy {
        ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
    }

    /**
     * Creates the Highlighter if it does not exist yet.
     */
    override fun create(activity: Activity) {
        try {
            if (null == highlighter) {
                // A missing locator and an entry that isn't a Store both fall back to EMPTY_STORE.
                val store = ServiceLocator.instance?.let { locator ->
                    locator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.EMPTY_STORE
                } ?: Store.EMPTY_STORE
                highlighter = Highlighter(
                    HighlighterRenderer(), store, logger
                )
            }
        } catch (e: Exception) {
            logger.error(SystemCodeHighlighter.ERROR_CREATING_HIGHLIGHTER, e)
        }
    }

    /**
     * Releases the Highlighter and clears it.
     */
    override fun destroy() {
        try {
            highlighter?.apply {
                ViewClientHooks.release(this)
            }
            // If release throws, this line is skipped and the field keeps the old instance.
            highlighter = null
        } catch (e: Exception) {
            logger.error(SystemCodeHighlighter.ERROR_DESTROYING_HIGHLIGHTER, e)
        }
    }
}
