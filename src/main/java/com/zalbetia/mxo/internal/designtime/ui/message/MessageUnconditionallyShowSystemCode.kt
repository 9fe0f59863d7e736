package com.zalbetia.mxo.internal.designtime.ui.message

import epic.CaptureEpic as ActivityStateFetcher
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import localization.Localization
import localization.errorAction
import localization.errorHeading
import localization.errorMessageWithArgs
import localization.errorTitle
import systemcode.AuthenticationSystemCode
import app.logging3.Logger2 as Logger
import store.ActionDispatcher
import store.MapState as AppState
import text.HeadingText
import text.PlainText

/**
 * Action to create a message system code based UI.
 * @param systemCode The system code to present in the view
 * @param formatArgs optional arguments to substitute in to the localized message
 * @param onPositiveClick Action to invoke when the user presses the positive button or back navigation is made.
 * @param onNegativeClick  Action to invoke when the negative button is clicked on.
 * @return the resulting view action.
 */
fun messageUnconditionallyShowSystemCode(
  systemCode: AuthenticationSystemCode,
  formatArgs: List<Any?>? = null,
  onPositiveClick: () -> Unit = {},
  onNegativeClick: (() -> Unit)? = null
): ActivityStateFetcher {
  return ActivityStateFetcher { serviceLocator, dispatcher, state ->
    performUnconditionallyShowSystemCode(
      systemCode,
      formatArgs,
      onPositiveClick,
      onNegativeClick,
      serviceLocator,
      dispatcher,
      state
    )
  }
}

/**
 * Show error as a result of [messageUnconditionallyShowSystemCode]
 * @param systemCode The system code to present in the view.
 * @param formatArgs optional arguments to substitute in to the localized message
 * @param onPositiveClick Action to invoke when the user presses the positive button or back navigation is made.
 * @param onNegativeClick  Action to invoke when the negative button is clicked on.
 * @param serviceLocator To perform the view creation with
 * @param dispatcher to dispatch actions on
 * @param state receiver function to obtain the latest state reference
 */
private fun performUnconditionallyShowSystemCode(
  systemCode: AuthenticationSystemCode,
  formatArgs: List<Any?>?,
  onPositiveClick: () -> Unit,
  onNegativeClick: (() -> Unit)?,
  serviceLocator: ServiceLocator,
  dispatcher: ActionDispatcher,
  state: () -> AppState?
): Any? {
  return try {
    // The only early exit is when a message is already on screen. There is no cancellation or
    // login-screen check on this path.
    if (messageOnscreen(state())) return Unit
    val localization: Localization? =
      serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOCALIZATION) as? Localization
    // A missing localization is logged as a system code and the method carries on. The texts below
    // then fall back to "error", and the negative label stays null.
    if (localization == null) {
      val logger: Logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
      logger.logSystemCode(
        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
        null,
        Localization::class.simpleName
      )
    }
    // formatArgs is passed through as is, including when it is null.
    val message: String = localization?.errorMessageWithArgs(
      systemCode,
      formatArgs
    ) ?: "error"
    val heading: String = localization?.errorHeading(systemCode) ?: "error"
    // The title tries the code-specific title first, then the generic "th_error" entry, then the
    // literal "error".
    val title: String = localization?.errorTitle(systemCode)
      ?: localization?.get("th_error")
      ?: "error"
    // The negative label is optional and is null when the code has no action text. onNegativeClick
    // is still passed through either way.
    val negative: String? = localization?.errorAction(systemCode)
    dispatcher.dispatch(
      ConnectionStatistics.Detached(
        message = PlainText(message),
        heading = HeadingText(heading),
        title = PlainText(title),
        onPositiveClick = onPositiveClick,
        negative = negative?.let { PlainText(it) },
        onNegativeClick = onNegativeClick
      )
    )
  } catch (throwable: Throwable) {
    // Any throwable is logged and swallowed, and Unit is returned. The no-op logger is used if
    // none is registered.
    val logger: Logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
    logger.log(throwable)
    Unit
  }
}
