/*
 * Builds a capture epic that reports a system error. It dispatches a release load failure carrying
 * the code and error, then forces the SDK mode to DESIGN_TIME_OFF.
 */
package app.release

import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.logging3.SystemCode
import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.CaptureEpic
import store.GetState
import app.release.ReleasesLoadState
import store.ActionDispatcher

object SystemErrorActions {

    fun systemErrorAction(
        systemCode: SystemCode,
        systemError: Throwable,
    ): CaptureEpic = CaptureEpic { services, dispatch, getState ->
        dispatchSystemError(systemCode, systemError, services, dispatch, getState)
    }

    private fun dispatchSystemError(
        systemCode: SystemCode,
        systemError: Throwable,
        services: ServiceLocator,
        dispatch: ActionDispatcher,
        getState: GetState,
    ): Any? {
        // The failure is dispatched before the mode change, and the function returns the result of
        // the mode change dispatch.
        dispatch(ReleasesLoadState.ReleasesLoadFailure(systemCode, systemError))
        return dispatch(SdkModeAction.SdkModeChange(DesignTimeMode.DESIGN_TIME_OFF))
    }

}
