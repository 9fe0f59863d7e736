/*
 * Builds an epic that shows an on-screen message after automatic login fails with a given HTTP
 * code. If a message is already on screen it does nothing. Otherwise, when auto login is
 * impossible, it first switches the SDK to design-time off. It then picks a message key from
 * connectivity, credentials and code, and shows the message with buttons that reset state and, for
 * 4xx codes, retry the connection. Any exception is rethrown wrapped with SHOW_INVALID_ERROR.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.SdkModeConfiguration
import com.zalbetia.mxo.internal.designtime.ui.message.messageOnscreenSelector
import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDradanex
import messageaction.MessageAction
import messagecontent.MessageContent
import reset.ResetActions
import retry.connectionRetry
import epic.CaptureEpic as ActivityStateFetcher

internal fun authorizationAutoLoginFailedMessage(code: Int): ActivityStateFetcher = ActivityStateFetcher showAuthorizationAutoLoginFailedMessage@{ serviceLocator, dispatcher, getState ->
    try {
        val state = getState()

        // This early return keeps a second message from being stacked over one that is already
        // showing.
        if (messageOnscreenSelector(state)) {
            // nothing to do
            return@showAuthorizationAutoLoginFailedMessage Unit
        }

        val rememberMe = rememberMeSelector(state)
        val clientCredentials = clientCredentialsSelector(state)
        val hasInternet = hasInternetSelector(state)

        // Auto login needs both remember-me and stored client credentials; without either, the
        // DESIGN_TIME_OFF configuration action is built and dispatched before the message is
        // shown.
        if (clientCredentials == null || !rememberMe) {
            val sdkModeConfiguration = SdkModeConfiguration.forMode(SdkMode.DESIGN_TIME_OFF)
            val sdkModeConfigurationAction = sdkModeConfiguration.create(serviceLocator, dispatcher, getState)

            dispatcher.dispatch(sdkModeConfigurationAction)
        }

        // create dismiss listener that will dispatch to reset action
        val negativeAction: () -> Unit = {
            dispatcher.dispatch(ResetActions.ResetAction(null))
        }

        // positive listener resets and retries the connection for client errors
        val positiveAction: () -> Unit = {
            dispatcher.dispatch(ConnectionStatistics.Reset(null))
            dispatcher.dispatch(ResetActions.ResetAction(null))
            if (code in HttpResponseCode.CODE_RANGE_CLIENT_ERROR) {
                // send connection retry for a 4xx failure

                val connectionRetryAction = connectionRetry().create(serviceLocator, dispatcher, getState)

                // The retry is dispatched last, after both resets, so it starts from cleared
                // state; code 401 leads to a retry, while a 5xx code only resets.
                dispatcher.dispatch(connectionRetryAction)
            }
        }

        // No internet always gives no_internet. With internet, remember-me and credentials, code
        // 403 gives network_403_auto_login and code 502 gives network_error. Code 405, or missing
        // credentials with any code, gives network_405_auto_login.
        val messageKey =
            if (!hasInternet) {
                // no internet
                "no_internet"
            } else if (rememberMe && clientCredentials != null && code != HttpResponseCode.CODE_405_SESSION_EXPIRED.value) {
                // we have previously authenticated and capable of auto logging back in
                when (code) {
                    HttpResponseCode.CODE_401_UNAUTHORIZED.value -> "network_401_auto_login"
                    HttpResponseCode.CODE_403_FORBIDDEN.value -> "network_403_auto_login"
                    HttpResponseCode.CODE_500_INTERNAL_SERVER_ERROR.value -> "network_500"
                    HttpResponseCode.CODE_503_SERVICE_UNAVAILABLE.value -> "network_503"
                    else -> "network_error"
                }
            } else {
                // no previous credentials to allow an auto login, or the session expired
                "network_405_auto_login"
            }

        // The positive and negative callbacks are passed in that order, and the content carries
        // only the chosen key.
        val messageAction = MessageAction.Show(
            MessageContent(messageKey),
            null,
            positiveAction,
            negativeAction
        )

        dispatcher.dispatch(messageAction)
    } catch (throwable: Exception) {
        // Every failure in the block, including one thrown by a dispatch, surfaces as a single
        // exception type with this system code.
        throw MXOException(throwable, SystemCodeDradanex.SHOW_INVALID_ERROR)
    }
}
