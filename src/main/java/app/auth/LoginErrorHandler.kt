/*
 * Turns an HTTP status code into a CaptureEpic that, when run, reads state once and dispatches an
 * ErrorMessage action with retry and dismiss callbacks, returning that dispatch's result. A drop
 * flag from the filtered selector stops it with nothing dispatched, and missing access or
 * credentials first switches the SDK mode off.
 */
package app.auth

import app.install.InstallStateFactory.isConnectedSelector as hasNetworkSelector
import app.convert.MxoException
import app.actions.Action
import epic.CaptureEpic
import app.errors.ErrorMessage
import app.errors.ErrorType
import app.login.openingLoginActivityEffect
import app.message2.filteredSelector
import app.navigation.NavigationAction
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeUpdater.sdkModeUpdate as setSdkModeTo
import app.auth.AuthorizationSelectors.hasAccess as hasAccessSelector
import app.auth.AuthorizationSelectors.sessions as clientCredentialsSelector
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

/**
 * Only the code is captured here; no state is read until the epic is run.
 */
internal fun createErrorHandler(code: Int): CaptureEpic =
    CaptureEpic { services, dispatcher, state -> handleNetworkError(code, services, dispatcher, state) }

private fun handleNetworkError(
    code: Int,
    services: ServiceLocator,
    dispatcher: ActionDispatcher,
    state: () -> MapState
): Any {
    try {
        // @formatter:off
        val messageState = state()
        val dropMessage = filteredSelector(messageState)
        if (dropMessage) return Unit
        val hasAccess = hasAccessSelector(messageState)
        val clientCredentials = clientCredentialsSelector(messageState)
        val hasNetwork = hasNetworkSelector(messageState)
        // @formatter:on
        if (clientCredentials == null || !hasAccess) {
            dispatcher.dispatch(setSdkModeTo(DesignTimeMode.DESIGN_TIME_OFF))
        }
        // @formatter:off
        val messageKey = when {
            // Branches are checked in order: no network wins over every code, and missing access
            // or credentials maps any code to the 405 key, e.g. a 403 with null credentials gives
            // network_405_auto_login.
            !hasNetwork -> "no_internet"
            !hasAccess || clientCredentials == null || code == HttpResponseCode.CODE_405_SESSION_EXPIRED.code -> "network_405_auto_login"
            code == HttpResponseCode.CODE_401_UNAUTHORIZED.code -> "network_401_auto_login"
            code == HttpResponseCode.CODE_403_FORBIDDEN.code -> "network_403_auto_login"
            code == HttpResponseCode.CODE_500_INTERNAL_SERVER_ERROR.code -> "network_500"
            code == HttpResponseCode.CODE_503_SERVICE_UNAVAILABLE.code -> "network_503"
            else -> "network_error"
        }
        // @formatter:on
        return dispatcher.dispatch(
            Action.DispatchedAction(
                ErrorMessage(messageKey),
                null,
                retry = {
                    dispatcher.dispatch(LoginEvent.UpdateAuthenticationAccessToken(null))
                    dispatcher.dispatch(NavigationAction.UpdateNavigationStack(null))
                    if (code in HttpResponseCode.CODE_RANGE_CLIENT_ERROR) {
                        // Retry always clears the token and the navigation stack, but opens the
                        // login activity only for codes in the client error range.
                        dispatcher.dispatch(openingLoginActivityEffect())
                    }
                },
                dismiss = { dispatcher.dispatch(NavigationAction.UpdateNavigationStack(null)) }
            )
        )
    } catch (throwable: Exception) {
        // Failures while reading state or dispatching are rethrown as MxoException; the retry and
        // dismiss lambdas run later, outside this try.
        throw MxoException(throwable, ErrorType.SHOW_INVALID_ERROR)
    }
}
