package app.capture

import com.zalbetia.mxo.internal.designtime.activitytype.ui.ActivityTypeListScopeFragment
import navigation.NavigationDirection

/**
 * The activity type list, where a capture activity's type is chosen; CaptureActivityFetchAction
 * opens it with the activity's current type selected. Shown below the action bar, as the other
 * admin screens are.
 */
object CaptureActivityDirection : NavigationDirection() {
    override val fragmentClass: Class<*>
        get() = ActivityTypeListScopeFragment::class.java

    override val defaultId: Int
        get() = Int.MIN_VALUE
}
