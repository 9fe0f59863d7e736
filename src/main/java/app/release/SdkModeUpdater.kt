/*
 * Builds a capture epic that changes the SDK mode from the user type and current mode in the
 * state. Nothing is dispatched for USER or an unchanged mode. Leaving a design-time mode for a
 * preview mode also records the mode being left.
 */
package app.release

import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.CaptureEpic
import store.ActionDispatcher
import store.GetState
import store.MapState

object SdkModeUpdater {

    /**
     * Action Creator; returns capturing epic
     */
    fun sdkModeUpdate(sdkMode: DesignTimeMode?): CaptureEpic =
        CaptureEpic { services, dispatch, getState ->
            updateSdkMode(sdkMode, services, dispatch, getState)
        }

    private fun updateSdkMode(
        sdkMode: DesignTimeMode?,
        services: ServiceLocator,
        dispatch: ActionDispatcher,
        getState: GetState,
    ) {
        try {
            val state = getState() as MapState
            val userType = SiteConfigSelectors.userTypeSelector.invoke(state)
            val currentMode = SdkModeSelectors.mode.invoke(state)
            // A null request never equals the current mode, which defaults to RUNTIME, so it
            // continues and becomes DESIGN_TIME_OFF below.
            if (currentMode == sdkMode) return
            if (userType != AccessMode.USER) {
                val newMode = sdkMode ?: DesignTimeMode.DESIGN_TIME_OFF
                dispatch(SdkModeAction.SdkModeChange(newMode))
                // For example, DESIGN_TIME_ON to PREVIEW_LIVE stores DESIGN_TIME_ON, while RUNTIME
                // to PREVIEW_LIVE stores nothing.
                if (
                    SdkModeSets.designTimeModes.contains(currentMode) &&
                    SdkModeSets.previewModes.contains(newMode)
                ) {
                    dispatch(SdkModeAction.SdkModeUpdateLastDesignTimeMode(currentMode))
                }
            }

        } catch (exception: Exception) {
            // Any failure, including a state that is not a MapState, is rethrown wrapped with the
            // SDK mode update system code.
            throw MxoException(exception, SystemCodeConfiguration.ERROR_UPDATING_SDKMODE)
        }
    }
}
