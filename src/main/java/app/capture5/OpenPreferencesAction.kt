/*
 * Builds an epic that opens the capture attribute preferences screen for one interaction id,
 * behind the same enabled and design-time set mode checks as the display-element epic. When both
 * checks pass, it stores the interaction id, navigates to the screen, and runs the design-time
 * flags action only if the stack selector returned false. Any failure is rethrown as MxoException
 * with the opening-preferences error code.
 */
@file:JvmName("OpenPreferencesAction")

package app.capture5

import app.capture.preferences.PreferenceAction
import app.convert.MxoException
import epic.CaptureEpic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import app.navigation.navigateTo
import app.navigation.nonNullStackSelector
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import app.util.core.Marker
import com.zalbetia.mxo.internal.designtime.ui.invokeDesignTimeFlags as createDesignTimeAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

@JvmName("createAction")
fun createOpenPreferencesAction(interactionId: String): CaptureEpic {
    return CaptureEpic { serviceLocator, dispatcher, getState ->
        openPreferences(interactionId, serviceLocator, dispatcher, getState)
    }
}

private fun openPreferences(
    interactionId: String,
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: Function0<MapState>
): Marker {
    try {
        getState().let { state ->
            if (SiteConfigSelectors.isEnabledSelector.invoke(state) &&
                SdkModeSelectors.isDesignTimeSetMode.invoke(state)) {
                // This is read before the dispatch and the navigation below, so the later check
                // reflects state as it was before this action changed anything.
                val hasOpenedPreferences = nonNullStackSelector.invoke(getState())
                // The interaction id is dispatched first, so it is already in state when
                // navigateTo runs.
                dispatcher.dispatch(PreferenceAction.UpdateCaptureAttributePreferencesInteractionId(interactionId))
                navigateTo(CaptureAttributePreferencesScreen.INSTANCE).
                    invoke(serviceLocator, dispatcher, getState)
                if (hasOpenedPreferences.not()) {
                    createDesignTimeAction().invoke(serviceLocator, dispatcher, getState)
                }
            }
        }
    } catch (ex: Exception) {
        throw MxoException(ex, SystemCodeCapture.ERROR_OPENING_PREFERENCES)
    }

    return Marker.instance
}
