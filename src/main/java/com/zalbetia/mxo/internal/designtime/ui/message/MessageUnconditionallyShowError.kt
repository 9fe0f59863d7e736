package com.zalbetia.mxo.internal.designtime.ui.message

import epic.CaptureEpic as ActivityStateFetcher
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import localization.Localization
import localization.errorHeading
import localization.errorMessage
import localization.errorTitle
import systemcode.AuthenticationSystemCode
import app.logging3.Logger2 as Logger
import store.ActionDispatcher
import store.MapState as AppState
import text.HeadingText
import text.PlainText
import java.util.concurrent.CancellationException

/**
 * Action to create a message error UI
 * @param mxoException The exception in which the presented view is based on.
 * @param onPositiveClick Action to invoke when the user presses the positive button or back navigation is made.
 * @return the resulting view action.
 */
fun messageUnconditionallyShowError(
  mxoException: MXOException,
  onPositiveClick: () -> Unit = {}
): ActivityStateFetcher {
  return ActivityStateFetcher { serviceLocator, dispatcher, state ->
    performUnconditionallyShowError(
      mxoException,
      onPositiveClick,
      serviceLocator,
      dispatcher,
      state
    )
  }
}

/**
 * Show error as a result of [messageUnconditionallyShowError]
 * @param mxoException The exception in which the presented view is based on.
 * @param onPositiveClick Action to invoke when the user presses the positive button or back navigation is made.
 * @param serviceLocator To perform the view creation with
 * @param dispatcher to dispatch actions on
 * @param state receiver function to obtain the latest state reference
 */
private fun performUnconditionallyShowError(
  mxoException: MXOException,
  onPositiveClick: () -> Unit,
  serviceLocator: ServiceLocator,
  dispatcher: ActionDispatcher,
  state: () -> AppState?
): Any? {
  return try {
    // Even this "unconditional" path skips cancellations and an already-visible message. Only the
    // login-screen check is omitted.
    if (mxoException.cause is CancellationException) return Unit
    if (messageOnscreen(state())) return Unit
    val localization: Localization? =
      serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOCALIZATION) as? Localization
    // A missing localization service is logged but not fatal. Each text below then falls back to
    // the literal "error".
    if (localization == null) {
      val logger: Logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
      logger.logSystemCode(
        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
        null,
        Localization::class.simpleName
      )
    }
    val systemCode: AuthenticationSystemCode = mxoException.systemCode
    val messageArgs: List<Any?> = mxoException.messageArgs
    // The exception's message arguments are spread as varargs into the localized message. An empty
    // list passes no arguments.
    val message: String = localization?.errorMessage(
      systemCode,
      *messageArgs.toTypedArray()
    ) ?: "error"
    val heading: String = localization?.errorHeading(systemCode) ?: "error"
    // The title tries the code-specific title first, then the generic "th_error" entry, then the
    // literal "error".
    val title: String = localization?.errorTitle(systemCode)
      ?: localization?.get("th_error")
      ?: "error"
    // Only the positive callback is attached here, with no negative label or callback.
    dispatcher.dispatch(
      ConnectionStatistics.Detached(
        message = PlainText(message),
        heading = HeadingText(heading),
        title = PlainText(title),
        onPositiveClick = onPositiveClick
      )
    )
  } catch (throwable: Throwable) {
    // Any throwable, including one raised by dispatch, is logged and swallowed, and Unit is
    // returned.
    val logger: Logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
    logger.log(throwable)
    Unit
  }
}
