/*
 * Builds an epic that stores a capture activity's path, interaction id, point type and existing id
 * through four update commands, then navigates to CaptureDirection. If the store had no navigation
 * stack when the epic started, it then also runs the epic returned by invokeDesignTimeFlags.
 */
@file:JvmName("CaptureActivityActions")

package app.capture

import app.capture2.CaptureActivityCommand.UpdateCaptureActivityExistingId
import app.capture2.CaptureActivityCommand.UpdateCaptureActivityInteractionId
import app.capture2.CaptureActivityCommand.UpdateCaptureActivityPath
import app.capture2.CaptureActivityCommand.UpdateCaptureActivityPointType
import app.capture8.CaptureTrigger
import epic.CaptureEpic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import app.interaction2.InteractionConfiguration
import app.logging3.Logger2
import app.model2.PointPath
import app.navigation.navigateTo
import app.navigation.nonNullStackSelector
import app.tracking.CaptureActivityConfiguration
import com.zalbetia.mxo.internal.designtime.ui.invokeDesignTimeFlags as designTimeEpic
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

fun captureActivity(
    capturePath: String?,
    interactionId: String?,
    pointType: CaptureTrigger,
    existingId: String?
) = CaptureEpic { serviceLocator, dispatch, getState ->
    // Read before navigating, since navigating always leaves a stack in place.
    val hasNavigationStack = nonNullStackSelector(getState())

    capturePath.let {
        // A null or empty path is only logged, using a no-op logger when none is located, and no
        // path update is dispatched. The other three updates are still dispatched.
        if (it.isNullOrEmpty()) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP)
                .log(SystemCodeCapture.ERROR_NULL_CAPTURE_ACTIVITY_CONFIGURATION_OBJECT, null, "Capture Path")
        } else {
            dispatch(UpdateCaptureActivityPath(PointPath(it)))
        }
    }

    dispatch(UpdateCaptureActivityInteractionId(InteractionConfiguration.toId(interactionId)))
    dispatch(UpdateCaptureActivityPointType(pointType))
    dispatch(UpdateCaptureActivityExistingId(CaptureActivityConfiguration.fromNullable(existingId)))

    // The navigation epic is invoked directly with this epic's locator, dispatch and getState, so
    // the stack update happens before the check below.
    navigateTo(CaptureDirection).invoke(serviceLocator, dispatch, getState)

    // This is true only when the stack read at the start was null, so the design-time flags epic
    // runs on first navigation and not on later ones.
    if (!hasNavigationStack) {
        designTimeEpic()(serviceLocator, dispatch, getState)
    }
}
