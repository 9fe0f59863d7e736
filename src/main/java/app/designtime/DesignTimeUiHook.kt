/*
 * Lazily creates one EditRegionNamePresenter on the first attach and keeps it until destroy
 * disconnects and clears it, so a later attach builds a fresh one.
 */
package app.designtime

import android.app.Activity
import app.highlight.EditRegionNamePresenter
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiLifecycle

/**
 * Provides Android Activity lifecycle behaviour of
 * the [EditRegionNamePresenter].
 */
internal object DesignTimeUiHook : DesignTimeUiLifecycle {
    private var service: EditRegionNamePresenter? = null

    override fun attach(activity: Activity) {
        if (service == null) {
            service =
                EditRegionNamePresenter()
        }
    }

    override fun destroy() {
        service?.disconnect()
        service = null
    }
}
