/*
 * Builds an epic that copies the activity type from the capture activity state into the activity
 * type list's selection, then navigates to the capture activity screen. The selection update is
 * dispatched only when an activity type is present. The epic always navigates and returns whatever
 * the navigation call returns.
 */
package app.capture2

import app.capture.CaptureActivityDirection
import epic.CaptureEpic
import app.navigation.navigateTo
import com.zalbetia.mxo.internal.services.ServiceLocator
import designtime.ActivityTypeListAction
import store.ActionDispatcher
import store.MapState

object CaptureActivityFetchAction {

    fun createFetchAction(): CaptureEpic =
            CaptureEpic { serviceLocator, actionDispatcher, getState ->
                fetchCaptureActivity(
                        serviceLocator,
                        actionDispatcher,
                        getState
                )
            }

    private fun fetchCaptureActivity(
            serviceLocator: ServiceLocator,
            actionDispatcher: ActionDispatcher,
            getState: () -> MapState
    ): Any? {
        // validTargetSelector reads the activityType field of the capture activity state. A null
        // result skips the dispatch, but navigation below still happens.
        val activityType = CaptureActivityStates.validTargetSelector(getState())
        activityType?.let {
            actionDispatcher(
                    ActivityTypeListAction.UpdateSelectedActivityType(
                            activityType
                    )
            )
        }
        return navigateTo(CaptureActivityDirection)(
                serviceLocator,
                actionDispatcher,
                getState
        )
    }
}
