package app.capture

import com.zalbetia.mxo.internal.designtime.capture.activity.ui.CaptureActivityConfigurationScopeFragment
import navigation.NavigationDirection

/**
 * The capture activity configuration, which captureActivity opens for the popover's region and
 * activity rows.
 */
object CaptureDirection : NavigationDirection() {
    override val fragmentClass: Class<*>
        get() = CaptureActivityConfigurationScopeFragment::class.java

    override val defaultId: Int
        get() = Int.MIN_VALUE
}
