package activity.provider

import activity.ActivityInformation
import com.v3d.android.library.core.provider.ProviderMarker

/**
 * Told of each activity (still, on foot, in a vehicle...) that the activity recognition reports.
 */
interface ActivityListener : ProviderMarker {
    fun onActivityChanged(activityInformation: ActivityInformation)
}
