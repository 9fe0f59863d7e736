/*
 * Builds an epic that decides whether an MxoException should become a dialog and, if so,
 * dispatches the epic from showLocalizedError. It skips cancelled work, a message already shown,
 * and a blocking login without an authorized session.
 */
package app.message2

import app.auth.ClientCredentials
import app.auth.AuthorizationSelectors.hasAccess
import app.auth.AuthorizationSelectors.sessions
import epic.CaptureEpic
import app.convert.MxoException
import app.logging3.Logger2
import app.login2.loginBlockingSelector
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import java.util.concurrent.CancellationException

fun showMxoError(mxoException: MxoException, onPositiveClick: () -> Unit = { }): CaptureEpic {
    return CaptureEpic { serviceLocator, dispatcher, state ->
        try {
            when {
                mxoException.cause is CancellationException -> Unit
                MessageSelectorsCheck.isShowing(state) -> Unit
                else -> {
                    // Example: with login blocking, access granted and a session present, the
                    // dialog is still shown; lacking either access or a session suppresses it.
                    val accessGranted = hasAccess(state())
                    val credentials: ClientCredentials? = sessions(state())
                    // No dialog while the login blocks and there is no authorized session
                    if (loginBlockingSelector(state()) && (!accessGranted || credentials == null)) Unit
                    else dispatcher.dispatch(
                        showLocalizedError(mxoException, onPositiveClick)
                    )
                }
            }
        } catch (e: Throwable) {
            // Errors are logged and the epic yields Unit rather than throwing.
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
            (logger ?: Logger2).error(e)
            Unit
        }
    }
}

object AppErrorDialogs {
    fun showAppError(mxoException: MxoException) = showMxoError(mxoException)
}
