/*
 * Singleton that fetches a view from the service locator when an activity attaches and releases it
 * on destroy, keeping it in one shared field between calls. attach looks the view up only while
 * none is held, so repeated attaches reuse the same view. destroy clears the field so the next
 * attach looks it up again. Failures in either step are logged and not rethrown.
 */
package app.designtime2

import android.app.Activity
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDradanex
import app.logging3.Logger2
import app.calletix.DradanexView
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiLifecycle
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime

internal object DesignTimeDradaNexController : DesignTimeUiLifecycle {

    /**
     * Falls back to the no-op logger when the locator is absent or returns something that is not a
     * Logger2.
     */
    private val logger =
        ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
            ?: Logger2.noOp

    private var dradaNexView: DradanexView? = null

    override fun attach(activity: Activity) {
        try {
            if (dradaNexView == null) {
                // The result stays null if the locator is absent or returns another type, so the
                // next attach tries again.
                dradaNexView = ServiceLocator.getInstance()
                    ?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_VIEW, false) as? DradanexView
            }
        } catch (exception: Exception) {
            logger.log(SystemCodeDradanex.CREATE_ERROR, exception)
        }
    }

    override fun destroy() {
        try {
            dradaNexView?.destroy()
            // Skipped if destroy throws, so a view that failed to destroy stays held.
            dradaNexView = null
        } catch (exception: Exception) {
            logger.log(SystemCodeDradanex.DESTROY_ERROR, exception)
        }
    }
}
