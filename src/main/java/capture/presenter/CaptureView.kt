package capture.presenter

import app.activitytype.model.ActivityType
import app.customer.ElveLor
import app.tracking.CaptureActivityConfiguration
import presentation.BaseView
import propositions2.Proposition

/**
 * The admin mode's capture activity configuration: the activity edited and what it points at.
 */
interface CaptureView : BaseView {
    fun showActivity(configuration: CaptureActivityConfiguration)

    fun showActivityType(activityType: ActivityType)

    fun showElveLor(elveLor: ElveLor)

    fun showProposition(proposition: Proposition)
}
