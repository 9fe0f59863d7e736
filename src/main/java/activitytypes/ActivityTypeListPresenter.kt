package activitytypes

import app.activitytype.model.ActivityType
import presentation.BaseView

/**
 * What the admin mode's views ask of their presenter.
 */
interface ActivityTypeListPresenter {
    fun attach(view: BaseView)

    fun detach()

    fun searchActivityTypes(text: String?)

    fun selectActivityType(activityType: ActivityType?)

    fun refresh()
}
