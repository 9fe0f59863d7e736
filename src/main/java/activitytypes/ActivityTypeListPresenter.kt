package activitytypes

import app.activitytype.model.ActivityType
import app.convert.TokenValue
import presentation.BaseView

/**
 * What the admin mode's views ask of their presenter.
 */
interface ActivityTypeListPresenter {
    fun attach(view: BaseView)

    fun attachView(view: BaseView) = attach(view)

    fun detach()

    fun searchActivityTypes(text: String?)

    fun filterByName(name: TokenValue?) = searchActivityTypes(name?.value)

    fun selectActivityType(activityType: ActivityType?)

    fun refresh()
}
