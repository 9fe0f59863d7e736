/*
 * Holds one preview panel view for the design-time UI lifecycle. Attach fetches the view from the
 * service locator and keeps it, and destroy tears it down and drops the reference. Exceptions from
 * either step are logged rather than thrown.
 */
package app.preview

import android.app.Activity
import app.errors.ErrorCode
import app.logging3.Logger2
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiLifecycle
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime

/**
 * Design time preview panel manager.
 *
 * Looks up the preview panel view when attached and destroys it again.
 */
internal object DesignTimePreviewPanel : DesignTimeUiLifecycle {
    private var panelView: PreviewView? = null
    /**
     * Falls back to the companion logger when no locator exists or the registered entry is not a
     * Logger2.
     */
    private val logger by lazy {
        ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
            ?: Logger2.Companion
    }

    override fun attach(activity: Activity) {
        try {
            // The lookup runs only while no view is held, so repeated attach calls keep the first
            // view. After destroy, the next attach looks it up again.
            if (panelView == null) {
                val locator = ServiceLocator.getInstance()
                panelView = locator
                    ?.locate(
                        ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_VIEW,
                        false
                    ) as? PreviewView
            }
        } catch (ex: Exception) {
            logger.log(ErrorCode.PANEL_INIT_ERROR, ex)
        }
    }

    override fun destroy() {
        try {
            panelView?.destroy()
            // Clearing the reference is skipped if the view's destroy throws, so the same view
            // stays held.
            panelView = null
        } catch (ex: Exception) {
            logger.log(ErrorCode.DESTROY_ERROR, ex)
        }
    }
}
