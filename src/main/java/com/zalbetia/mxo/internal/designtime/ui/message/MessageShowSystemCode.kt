package com.zalbetia.mxo.internal.designtime.ui.message

import epic.CaptureEpic as ActivityStateFetcher
import com.zalbetia.mxo.internal.designtime.authorization.clientCredentialsSelector
import com.zalbetia.mxo.internal.designtime.authorization.rememberMeSelector
import com.zalbetia.mxo.internal.designtime.login.state.loginScreenOpen
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import systemcode.AuthenticationSystemCode
import app.logging3.Logger2 as Logger
import store.ActionDispatcher
import store.MapState as AppState

/**
 * Action to create a message system code based UI. If the UI is already presented via [messageOnscreen] or
 * if we're on the Login screen under certain constraints, we will not show anything new.
 * @param systemCode The system code to present in the view
 * @param formatArgs optional arguments to substitute in to the localized message
 * @param onPositiveClick Action to invoke when the user presses the positive button or back navigation is made.
 * @param onNegativeClick  Action to invoke when the negative button is clicked on.
 * @return the resulting view action.
 */
fun messageShowSystemCode(
  systemCode: AuthenticationSystemCode,
  formatArgs: List<Any?>? = null,
  onPositiveClick: () -> Unit = {},
  onNegativeClick: (() -> Unit)? = null
): ActivityStateFetcher {
  return ActivityStateFetcher { serviceLocator, dispatcher, state ->
    performShowSystemCode(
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
 * Show error as a result of [messageShowSystemCode]
 * @param systemCode The system code to present in the view.
 * @param formatArgs optional arguments to substitute in to the localized message
 * @param onPositiveClick Action to invoke when the user presses the positive button or back navigation is made.
 * @param onNegativeClick  Action to invoke when the negative button is clicked on.
 * @param serviceLocator To perform the view creation with
 * @param dispatcher to dispatch actions on
 * @param state receiver function to obtain the latest state reference
 */
private fun performShowSystemCode(
  systemCode: AuthenticationSystemCode,
  formatArgs: List<Any?>?,
  onPositiveClick: () -> Unit,
  onNegativeClick: (() -> Unit)?,
  serviceLocator: ServiceLocator,
  dispatcher: ActionDispatcher,
  state: () -> AppState?
): Any? {
  return try {
    // Only one message is shown at a time, so an existing one is kept. No cancellation check is
    // needed here because no exception is involved.
    if (messageOnscreen(state())) return Unit
    val hasValidUserSession = rememberMeSelector(state())
    val hasValidClientCredentials = clientCredentialsSelector(state())
    // On the login screen nothing is shown unless remember-me is set and client credentials are
    // non-null. Both conditions must hold to get past this point.
    if (loginScreenOpen(state()) && (!hasValidUserSession || hasValidClientCredentials == null)) return Unit
    // The unconditional variant is fetched immediately with the same locator, dispatcher and
    // state, and its return value is dispatched.
    dispatcher.dispatch(
      messageUnconditionallyShowSystemCode(
        systemCode,
        formatArgs,
        onPositiveClick,
        onNegativeClick
      ).fetch(serviceLocator, dispatcher, state)
    )
  } catch (throwable: Throwable) {
    // Failures are logged and swallowed, so this always yields Unit. The no-op logger is used when
    // no logger is registered.
    val logger: Logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
    logger.log(throwable)
    Unit
  }
}
