/*
 * Keeps one preview panel taken from the service locator: initialize fetches it if none is held,
 * and destroy releases and forgets it. Errors in either step are logged instead of being thrown.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import android.app.Activity
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeViewManager
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodePreview
import app.logging3.Logger2 as Logger
import preview.PreviewPanel

object PreviewPanelViewManager : DesignTimeViewManager {
    /**
     * Looked up once, on first use. If there is no locator or the result is not a Logger, the
     * no-op logger is used.
     */
    private val logger: Logger by lazy {
        ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
            ?: Logger.NoOpLogger
    }

    private var panel: PreviewPanel? = null

    override fun initialize(activity: Activity) {
        try {
            // Repeated initialize calls keep the panel already held. A failed cast leaves it null,
            // so a later call tries the lookup again.
            if (panel == null) {
                panel = ServiceLocator.getInstance()
                    ?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_VIEW, false) as? PreviewPanel
            }
        } catch (exception: Exception) {
            logger.logError(SystemCodePreview.PANEL_INIT_ERROR, exception)
        }
    }

    override fun destroy() {
        try {
            panel?.destroy()
            // Cleared after destroy so the next initialize looks up a new panel.
            panel = null
        } catch (exception: Exception) {
            logger.logError(SystemCodePreview.DESTROY_ERROR, exception)
        }
    }
}
