/*
 * Builds a CaptureEpic that dispatches a PropositionSelectedEvent carrying the chosen activity
 * type. It then runs the navigateBack epic with the same locator, dispatcher and state getter, and
 * returns that result.
 */
package designtime

import store.MapState
import app.activitytype.model.ActivityType
import app.navigation.navigateBack
import com.zalbetia.mxo.internal.designtime.ui.UiEvents
import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.CaptureEpic
import store.ActionDispatcher

internal fun createActivitySelectionFactory(
    activityType: ActivityType
): CaptureEpic = CaptureEpic { serviceLocator, dispatcher, getState ->
    dispatchActivitySelected(activityType, serviceLocator, dispatcher, getState)
}

private fun dispatchActivitySelected(
    activityType: ActivityType,
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> MapState
): Any? {
    // The selection event is dispatched before navigation begins.
    dispatcher.dispatch(
        UiEvents.PropositionSelectedEvent(
            "DESIGNTIME_ACTIVITY_TYPE_LIST_ACTIVITY_SELECTED_EVENT",
            activityType
        )
    )

    return navigateBack()(serviceLocator, dispatcher, getState)
}
