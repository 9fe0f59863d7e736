package bootstrap

import com.zalbetia.mxo.internal.designtime.adminconfig.ui.AdminConfigScopeFragment
import navigation.NavigationDirection

/**
 * The admin mode's settings screen, which the preview panel's settings button opens: logging to
 * file and sharing the log files. It is shown below the action bar, as the login screen is.
 */
class DebugDestination private constructor() : NavigationDirection() {
    override val fragmentClass: Class<*>
        get() = AdminConfigScopeFragment::class.java

    override val defaultId: Int
        get() = Int.MIN_VALUE

    companion object {
        @JvmField
        val DEFAULT = DebugDestination()
    }
}
