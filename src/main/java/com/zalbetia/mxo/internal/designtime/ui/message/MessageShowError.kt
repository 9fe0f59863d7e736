package com.zalbetia.mxo.internal.designtime.ui.message

import epic.CaptureEpic as ActivityStateFetcher
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.authorization.clientCredentialsSelector
import com.zalbetia.mxo.internal.designtime.authorization.rememberMeSelector
import com.zalbetia.mxo.internal.designtime.login.state.loginScreenOpen
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.logging3.Logger2 as Logger
import store.ActionDispatcher
import store.MapState as AppState
import java.util.concurrent.CancellationException

/**
 * Action to create a message error UI. If the UI is already presented via [messageOnscreen]
 * or if we're on the Login screen under certain constraints, we will not show anything new.
 * @param mxoException The exception in which the presented view is based on.
 * @param onPositiveClick Action to invoke when the user presses the positive button or back navigation is made.
 * @return the resulting view action.
 */
fun messageShowError(
  mxoException: MXOException,
  onPositiveClick: () -> Unit = {}
): ActivityStateFetcher {
  return ActivityStateFetcher { serviceLocator, dispatcher, state ->
    performShowError(
      mxoException,
      onPositiveClick,
      serviceLocator,
      dispatcher,
      state
    )
  }
}

/**
 * Show error as a result of [messageShowError]
 * @param mxoException The exception in which the presented view is based on.
 * @param onPositiveClick Action to invoke when the user presses the positive button or back navigation is made.
 * @param serviceLocator To perform the view creation with
 * @param dispatcher to dispatch actions on
 * @param state receiver function to obtain the latest state reference
 */
private fun performShowError(
  mxoException: MXOException,
  onPositiveClick: () -> Unit,
  serviceLocator: ServiceLocator,
  dispatcher: ActionDispatcher,
  state: () -> AppState?
): Any? {
  return try {
    // A failure caused by cancellation is dropped without showing anything, because cancellation
    // is not an error the user needs to see.
    if (mxoException.cause is CancellationException) return Unit
    // Only one message is shown at a time. An existing message is never replaced.
    if (messageOnscreen(state())) return Unit
    val hasValidUserSession = rememberMeSelector(state())
    val hasValidClientCredentials = clientCredentialsSelector(state())
    // On the login screen the error is suppressed unless remember-me is set and client credentials
    // exist.
    if (loginScreenOpen(state()) && (!hasValidUserSession || hasValidClientCredentials == null)) return Unit
    // The unconditional variant runs at once with the same locator, dispatcher and state, and its
    // result is what gets dispatched.
    dispatcher.dispatch(
      messageUnconditionallyShowError(
        mxoException,
        onPositiveClick
      ).fetch(serviceLocator, dispatcher, state)
    )
  } catch (throwable: Throwable) {
    // Any throwable is logged and swallowed, so this always returns Unit. The no-op logger is used
    // if none is registered.
    val logger: Logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
    logger.log(throwable)
    Unit
  }
}
