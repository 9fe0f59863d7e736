/*
 * Turns each login start action into one success or failure event for the store. Start actions are
 * filtered from the action stream, checked against site configuration and token state, and then
 * passed to the authorization and encryption services found through the service locator. A
 * successful login yields the token and, when remember-me is set, encrypted credentials. Any
 * exception thrown while mapping is logged and reported as a failure, and the upstream flow is
 * then collected again. The work runs on the epic dispatcher.
 */
package app.login2

import dispatchers.CoroutineDispatchers
import epic.Epic
import app.auth.Authorization
import app.auth.AuthorizationSelectors
import app.auth.AuthToken
import app.auth.ClientCredentials
import app.auth.LoginEvent
import app.auth.Password
import app.auth.Username
import app.convert.Result2
import app.crypto.EncryptionService
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.release.SiteConfigSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import store.MapState

/**
 * Epic for the login process. Processes action of type [LoginEvent.PerformLoginStart]
 * and returns either [LoginEvent.PerformLoginSuccess] or [LoginEvent.PerformLoginFailure] based on validation has been succeed or not
 */
internal fun loginEpic(
  epicDispatchers: CoroutineDispatchers,
): Epic = Epic { serviceLocator, actions, getState ->
  runLogin(epicDispatchers, serviceLocator, actions, getState)
}

/**
 * Implementation of login epic.
 */
private fun runLogin(
  epicDispatchers: CoroutineDispatchers,
  serviceLocator: ServiceLocator,
  actions: Flow<Any>,
  getState: () -> MapState
): Flow<Any> {
  // Only start actions pass this filter, so any other action in the stream produces no output
  // here.
  val performLoginRequest = actions
    .filterIsInstance<LoginEvent.PerformLoginStart>()

  // Each branch below ends in exactly one event, so every start action maps to one success or one
  // failure.
  return performLoginRequest.map { request ->
      val state: MapState = getState()

      // Login is refused before any service is touched when the site is disabled or a token is
      // already stored. For example, with a token present the authorization service is never
      // located or called.
      if (!SiteConfigSelectors.isEnabledSelector(state) || AuthorizationSelectors.tokenPresence(
          state
        )
      ) {
        LoginEvent.PerformLoginFailure(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE)
      } else {
        // The safe cast gives null both when the service is not registered and when it has another
        // type, and both cases take the failure branch.
        val authorization: Authorization? =
          serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION) as? Authorization

        // The logger falls back to the no-op logger, so a missing logger does not stop the failure
        // event from being returned.
        if (authorization == null) {
          (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
            ?: Logger2.noOp)
            .log(
              SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
              null,
              Authorization::class.simpleName
            )

          LoginEvent.PerformLoginFailure(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE)
        } else {
          val encryptionService: EncryptionService? =
            serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_ENCRYPTION) as? EncryptionService
          if (encryptionService == null) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
              ?: Logger2.noOp)
              .log(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                EncryptionService::class.simpleName
              )
            LoginEvent.PerformLoginFailure(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE)
          } else {
            val clientCredentials: ClientCredentials = request.clientCredentials
            val username = clientCredentials.username
            val password = clientCredentials.password

            // On failure, the exception's own system code and cause are kept, and the generic
            // login failure code is used only when the exception is null.
            when (val tokenResult = authorization.login(username, password)) {
              is Result2.Failure -> {
                val exception = tokenResult.value
                LoginEvent.PerformLoginFailure(
                  exception?.systemCode ?: SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                  exception?.cause
                )
              }
              is Result2.Success<AuthToken> -> {
                // A success that carries no token is still reported as a failure, and the early
                // return leaves the map lambda with that event.
                val token = tokenResult.value
                  ?: return@map LoginEvent.PerformLoginFailure(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE)
                // Encryption failures become null instead of ending the login.
                val encryptedUsername =
                  when (val result = encryptionService.encrypt(username.value)) {
                    is Result2.Success<String> -> result.value
                    is Result2.Failure -> null
                  }
                val encryptedPassword =
                  when (val result = encryptionService.encrypt(password.value)) {
                    is Result2.Success<String> -> result.value
                    is Result2.Failure -> null
                  }

                // Credentials are kept only if remember-me is set and both values encrypted. For
                // example, with remember-me on but password encryption failing, the login still
                // succeeds with blank credentials.
                val encryptedClientCredentials = if (
                  request.rememberMe && encryptedUsername != null && encryptedPassword != null
                ) {
                  ClientCredentials(
                    Username(encryptedUsername),
                    Password(encryptedPassword),
                    clientCredentials.siteKey,
                    clientCredentials.thinstance
                  )
                } else {
                  // This path sets neither the site key nor the thinstance.
                  ClientCredentials(Username(""), Password(""))
                }
                LoginEvent.PerformLoginSuccess(
                  token,
                  encryptedClientCredentials,
                  request.rememberMe
                )
              }
            }
          }
        }
      }
    }.retryWhen { exception: Throwable, _ ->
      val logger: Logger2? = (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.noOp
      // After any thrown exception this epic emits one failure and resubscribes, so later start
      // actions are still handled.
      logger?.error(exception)
      // The failure carries the thrown exception as its cause.
      emit(
        LoginEvent.PerformLoginFailure(
          SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, exception
        )
      )
      // Returning true puts no bound on the number of retries.
      true
    }
    .flowOn(epicDispatchers.epicDispatcher())
}
