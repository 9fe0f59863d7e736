/*
 * Builds an epic that acts only when the site config is enabled and the SDK is not in runtime
 * mode. In that case it dispatches a logged-in action, navigates to the login scope and, if no
 * navigation stack existed right after the dispatch, sets a design-time flag. It returns
 * Marker.instance on every path that does not throw, and rethrows exceptions as an MxoException
 * with the opening-login code.
 */
package app.login

import epic.CaptureEpic
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import app.login2.LoginStateAction
import app.navigation.navigateTo
import app.navigation.nonNullStackSelector
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import app.util.core.Marker
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeFlags
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

fun openingLoginActivityEffect(): CaptureEpic =
    CaptureEpic { serviceLocator, dispatcher, getState ->
        openingLoginActivityEffect(serviceLocator, dispatcher, getState)
    }

private fun openingLoginActivityEffect(
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> MapState,
): Marker = try {
    getState().run {
        // Both checks read the snapshot taken before any dispatch in this method.
        val enabled = SiteConfigSelectors.isEnabledSelector(this)
        val runtimeMode = SdkModeSelectors.isRuntimeMode(this)
        if (enabled && !runtimeMode) {
            dispatcher(LoginStateAction.LoggedInAction)
            // Read from the state as it is after the dispatch above
            val hasNavigationStack = nonNullStackSelector(getState())
            navigateTo(LoginScope.INSTANCE).invoke(serviceLocator, dispatcher, getState)
            // The stack check was taken before navigateTo ran, so the flag depends only on the
            // state the dispatch left.
            if (!hasNavigationStack) {
                DesignTimeFlags.designTimeFlag().invoke(serviceLocator, dispatcher, getState)
            }
        }

        Marker.instance
    }
} catch (e: Exception) {
    throw MxoException(e, SystemCodeAuthentication.ERROR_OPENING_LOGIN_ACTIVITY)
}
