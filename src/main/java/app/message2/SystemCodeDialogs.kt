/*
 * Builds an epic that raises a dialog for a bare system code by wrapping it in an MxoException
 * with no cause. Unlike showMxoError, it has no cancellation check, and it runs the localized epic
 * at once instead of dispatching the epic itself.
 */
package app.message2

import app.auth.ClientCredentials
import app.convert.MxoException
import app.auth.AuthorizationSelectors.hasAccess
import app.auth.AuthorizationSelectors.sessions
import epic.CaptureEpic
import app.logging3.Logger2
import app.logging3.SystemCode
import app.login2.loginBlockingSelector
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

fun showSystemCodeError(
    systemCode: SystemCode,
    messageParams: List<Any>? = null,
    onPositiveClick: () -> Unit = { },
    onNegativeClick: (() -> Unit)? = null
): CaptureEpic {
    return CaptureEpic { serviceLocator, dispatcher, state ->
        try {
            when {
                filteredSelector(state()) -> Unit
                else -> {
                    val accessGranted = hasAccess(state())
                    val credentials: ClientCredentials? = sessions(state())
                    // No dialog while the login blocks and there is no authorized session
                    if (loginBlockingSelector(state()) && (!accessGranted || credentials == null)) Unit
                    else dispatcher.dispatch(
                        showLocalizedError(
                            MxoException(null, systemCode, *(messageParams ?: emptyList()).toTypedArray()), onPositiveClick, onNegativeClick
                        )(serviceLocator, dispatcher, state) ?: Unit
                    )
                }
            }
        } catch (e: Throwable) {
            // Errors are logged rather than thrown.
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
            (logger ?: Logger2).error(e)
            Unit
        }
    }
}
