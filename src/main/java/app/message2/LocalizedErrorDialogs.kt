/*
 * Builds a capture epic that turns an MxoException into a ShowMessage action, with title, message
 * and button texts looked up in the located Localization by the exception's system code. When run,
 * it skips cancelled work and any case where a message is already in state, then dispatches the
 * action, which the reducer in this package stores as the message state. Errors are caught and
 * logged, so the epic does not throw.
 */
package app.message2

import epic.CaptureEpic
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.res.Message
import app.res.Title
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import java.util.concurrent.CancellationException
import localization.Localization
import resources.systemCodeMessage
import resources.systemCodeNegativeText
import resources.systemCodePositiveText
import resources.systemCodeTitle

fun showLocalizedError(
    mxoException: MxoException,
    onPositiveClick: () -> Unit = { },
    onNegativeClick: (() -> Unit)? = null
): CaptureEpic {
    return CaptureEpic { serviceLocator, dispatcher, state ->
        try {
            when {
                // A CancellationException cause means the work was cancelled, so no dialog is
                // raised.
                mxoException.cause is CancellationException -> Unit
                // A message already in state blocks a new one, so the first dialog stays until it
                // is cleared.
                filteredSelector(state()) -> Unit
                else -> run {
                    val localization =
                        serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOCALIZATION) as? Localization
                    // Without Localization the missing service is logged, yet the dialog still
                    // goes out with "error" as title, message and positive text, and with no
                    // negative button.
                    if (localization == null) {
                        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                        (logger ?: Logger2)
                            .log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, Localization::class.simpleName)
                    }
                    with(mxoException) {
                        // Positive text falls back from the code's own text, to the "th_error"
                        // entry, then to "error".
                        dispatcher.dispatch(
                            MessageAction.ShowMessage(
                                message = Message(
                                    localization?.let {
                                        it.systemCodeMessage(systemCode, *messageParams.toTypedArray())
                                    } ?: "error"
                                ),
                                title = Title(localization?.let { it.systemCodeTitle(systemCode) } ?: "error"),
                                positiveText = Message(
                                    localization?.let { it.systemCodePositiveText(systemCode) }
                                        ?: localization?.get("th_error") ?: "error"
                                ),
                                positiveClick = onPositiveClick,
                                // The negative button shows only where the code has a negative text.
                                negativeText = localization?.systemCodeNegativeText(systemCode)?.let { Message(it) },
                                negativeClick = onNegativeClick
                            )
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable, including one from dispatch, is logged, using the Logger2 object when
            // no logger is registered.
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
            (logger ?: Logger2).error(e)
            Unit
        }
    }
}
