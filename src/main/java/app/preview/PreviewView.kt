package app.preview

import android.app.Activity
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode

/**
 * The admin mode's preview panel: the modes it offers, their release status, the tid and monitor
 * URL it shows, and the activity it is drawn over.
 */
interface PreviewView : presentation.BaseView {
    fun setPreviewButtonState(enabled: Boolean)

    fun setTid(tid: String?)

    fun attachActivity(activity: Activity)

    fun setBottomOffset(offset: Int)

    fun setMode(sdkMode: DesignTimeMode)

    fun onActivityChanged(isActive: Boolean, activity: Activity?)

    fun setMonitorUrl(url: String?)

    fun hide()

    fun destroy()

    fun setLaunchpadStatus(status: app.convert.TokenValue?, detail: String?)

    fun setScreenHeight(screenHeight: Int)

    fun updateVisibility(previewPanelVisibleInformation: PreviewPanelVisibleInformation)

    fun setLiveStatus(status: app.convert.TokenValue?, detail: String?)
}
