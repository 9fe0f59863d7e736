package activitytypes

import app.activitytype.model.ActivityType
import presentation.BaseView

/**
 * The activity type list's view, as its presenter drives it.
 */
interface ActivityTypeListView : BaseView {
    fun showActivityTypes(activityTypes: List<ActivityType>)

    fun onActivityTypeSelected(activityType: ActivityType)
}
