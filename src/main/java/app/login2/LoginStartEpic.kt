/*
 * Checks the supplied credentials and the current state, and dispatches either a specific failure
 * event or a loading key followed by a login start action for the login epic.
 */
package app.login2

import epic.CaptureEpic
import app.auth.Entity
import app.auth.LoginEvent
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import app.loading.AdminEvent
import app.install.InstallStateFactory
import app.release.SiteConfigSelectors
import app.release.Thinstance
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

internal fun loginStartEpic(
  username: String?,
  password: String?,
  isRememberMe: Boolean
): CaptureEpic = CaptureEpic { serviceLocator, dispatcher, getState ->
  runLoginStart(username, password, isRememberMe, serviceLocator, dispatcher, getState)
}


private fun runLoginStart(
  username: String?,
  password: String?,
  isRememberMe: Boolean,
  serviceLocator: ServiceLocator,
  dispatcher: ActionDispatcher,
  getState: () -> MapState
): Any? {
  // Any exception from the selectors, the entity factory or the dispatcher is rethrown wrapped in
  // an MxoException with the generic login failure code.
  return try {
    val state: MapState = getState()
    val siteKey: String? = SiteConfigSelectors.siteKeySelector(state)
    val isConnected: Boolean = InstallStateFactory.isConnectedSelector(state)
    val thinstance: Thinstance? = SiteConfigSelectors.urlSelector(state)

    // The checks run in this order, and only the first one that fails is reported. For example, a
    // null username while offline gives the missing-username code, not the connectivity one.
    if (username.isNullOrEmpty()) {
      dispatcher.dispatch(
        LoginEvent.PerformLoginFailure(
          SystemCodeAuthentication.PERFORM_LOGIN_ERROR_MISSING_USERNAME
        )
      )
    } else if (password.isNullOrEmpty()) {
      dispatcher.dispatch(
        LoginEvent.PerformLoginFailure(
          SystemCodeAuthentication.PERFORM_LOGIN_ERROR_MISSING_PASSWORD
        )
      )
    } else if (!isConnected) {
      dispatcher.dispatch(
        LoginEvent.PerformLoginFailure(
          SystemCodeAuthentication.PERFORM_LOGIN_ERROR_CONNECTIVITY
        )
      )
    } else {
      // The loading key is dispatched before the entity is built.
      dispatcher.dispatch(AdminEvent.AddLoadingKey(key = "Login"))

      // The client id and base URL come from the site configuration, and a null thinstance gives a
      // null base URL.
      val entity = Entity.create(
        username,
        password,
        clientId = siteKey,
        baseUrl = thinstance?.uri?.toString()
      )
      // When entity creation returns null, no start action is dispatched.
      if (entity != null) {
        dispatcher.dispatch(LoginEvent.PerformLoginStart(entity, isRememberMe))
      }
      Unit
    }
  } catch (exception: Exception) {
    throw MxoException(exception, SystemCodeAuthentication.PERFORM_LOGIN_FAILURE)
  }
}
