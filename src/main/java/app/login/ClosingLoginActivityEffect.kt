/*
 * Builds an epic that checks the current state and, when the SDK mode is a preview mode and no
 * token is present, switches design-time mode off. It then dispatches a logged-out action in every
 * case. Any exception is rethrown as an MxoException with the closing-login authentication code.
 */
package app.login

import app.auth.AuthorizationSelectors
import epic.CaptureEpic
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import app.login2.LoginStateAction
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeSelectors
import app.release.SdkModeSets
import app.release.SdkModeUpdater
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

fun closingLoginActivityEffect(): CaptureEpic =
    CaptureEpic { serviceLocator, dispatcher, getState ->
        closingLoginActivityEffect(serviceLocator, dispatcher, getState)
    }

private fun closingLoginActivityEffect(
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> MapState,
): Any? = try {
    getState().run {
        if (SdkModeSelectors.mode(this) in SdkModeSets.previewModes && !AuthorizationSelectors.tokenPresence(this)) {
            // The updater gets the same services, dispatcher and state getter, so it works on live
            // state rather than the snapshot.
            SdkModeUpdater.sdkModeUpdate(DesignTimeMode.DESIGN_TIME_OFF).invoke(serviceLocator, dispatcher, getState)
        }

        // This dispatch runs whether or not the mode was changed, and its return value becomes the
        // epic's result.
        dispatcher(LoginStateAction.LoggedOutAction)
    }
} catch (e: Exception) {
    throw MxoException(e, SystemCodeAuthentication.ERROR_CLOSING_LOGIN_ACTIVITY)
}
