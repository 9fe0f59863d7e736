/*
 * Actions for the activity type list reducer in this package: replace the fetched list, set the
 * selection or name filter, or drop the feature state.
 */
package designtime

import app.convert.TokenValue
import app.activitytype.model.ActivityType

internal sealed class ActivityTypeListAction {
    data class UpdateActivityTypes(
        val activityTypes: List<ActivityType>
    ) : ActivityTypeListAction()

    data class UpdateSelectedActivityType(
        val activityType: ActivityType?
    ) : ActivityTypeListAction()

    data class UpdateFilterByName(
        val name: TokenValue?
    ) : ActivityTypeListAction()

    object ResetActivityTypes : ActivityTypeListAction()
}
