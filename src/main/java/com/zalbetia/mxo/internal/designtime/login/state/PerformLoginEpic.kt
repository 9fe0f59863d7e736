/*
 * Turns each PerformLogin action from the action stream into one result action: LoginSucceeded,
 * LoginFailed or ServiceUnavailable. For each action it reads the current state, goes on only if
 * the configuration is valid and the user is not yet authenticated, then takes the authorization
 * service and the encrypted store from the service locator. It calls authorize with the action's
 * credentials and, once it has a token, decrypts those credentials so they can be passed on when
 * rememberCredentials is set. Exceptions inside the map become LoginFailed, except cancellation,
 * and errors that reach catch end the flow with one last LoginFailed.
 */
package com.zalbetia.mxo.internal.designtime.login.state

import auth.AuthorizationService
import app.auth.ClientCredentials
import auth.CredentialName
import auth.CredentialValue
import com.zalbetia.mxo.internal.configuration.isValid
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationAction
import com.zalbetia.mxo.internal.designtime.authorization.authorizationIsAuthenticatedSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import dispatchers.CoroutineDispatchers
import encryption.EncryptedStore
import epic.Epic
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2 as Logger
import app.convert.Result2 as Result
import store.MapState as AppState

/**
 * Wraps runLoginEpic as an Epic and captures the dispatchers, so each run does its work on the
 * dispatcher returned by background().
 */
internal fun loginEpic(epicDispatchers: CoroutineDispatchers): Epic =
    Epic { serviceLocator, actions, getState ->
        runLoginEpic(epicDispatchers, serviceLocator, actions, getState)
    }

private fun runLoginEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<*>,
    getState: () -> AppState
): Flow<AuthorizationAction> {
    // All other action types are dropped, and map handles PerformLogin actions one at a time in
    // arrival order, emitting one action for each.
    return actions
        .filterIsInstance<AuthorizationAction.PerformLogin>()
        .map { action: AuthorizationAction.PerformLogin ->
            try {
            // State is read when the action is handled, not when it was dispatched.
            val state = getState()
            val configurationValid = isValid(state)
            val isAuthenticated = authorizationIsAuthenticatedSelector(state)
            // A PerformLogin that arrives while already authenticated, or while the configuration
            // is invalid, goes straight to the LoginFailed branch without looking up any service.
            if (configurationValid && !isAuthenticated) {
                // as? gives null both when nothing is registered under the key and when the
                // registered object is not an AuthorizationService, and both cases take the
                // ServiceUnavailable branch.
                val authorizationService =
                    serviceLocator.locate(
                        ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION
                    ) as? AuthorizationService

                if (authorizationService == null) {
                    val logger =
                        serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                            ?: Logger.NoOpLogger
                    // The missing type's simple name is sent as the log message, and the no-op
                    // logger is used when no Logger is registered.
                    logger.log(
                        systemCode = SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        optionalThrowable = null,
                        optionalMsg = AuthorizationService::class.simpleName
                    )

                    // A missing service is reported as ServiceUnavailable rather than LoginFailed,
                    // which keeps it apart from a rejected login.
                    AuthorizationAction.ServiceUnavailable(
                        SystemCodeAuthentication.PERFORM_LOGIN_FAILURE
                    )
                } else {
                    // The store is located before authorize is called, so a missing store ends the
                    // login without contacting the authorization service.
                    val encryptedStore =
                        serviceLocator.locate(
                            ServiceLocatorKeyDesignTime.DESIGNTIME_ENCRYPTION
                        ) as? EncryptedStore

                    if (encryptedStore == null) {
                        val logger =
                            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                                ?: Logger.NoOpLogger
                        logger.log(
                            systemCode = SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            optionalThrowable = null,
                            optionalMsg = EncryptedStore::class.simpleName
                        )

                        AuthorizationAction.ServiceUnavailable(
                            SystemCodeAuthentication.PERFORM_LOGIN_FAILURE
                        )
                    } else {
                        val encryptedCredentialName: CredentialName = action.credentials.credentialName
                        val encryptedCredentialValue: CredentialValue = action.credentials.credentialValue

                        // authorize receives the values exactly as the action carries them, and
                        // the decryption below only changes what goes into the returned
                        // credentials.
                        val accessToken =
                            authorizationService.authorize(encryptedCredentialName, encryptedCredentialValue)
                        when (accessToken) {
                            is Result.Failure -> {
                                // If error is null, the result is LoginFailed with
                                // PERFORM_LOGIN_FAILURE and a null cause; otherwise the error's
                                // own systemCode and cause are passed on.
                                val exception = accessToken.error
                                AuthorizationAction.LoginFailed(
                                    exception?.systemCode ?: SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                                    exception?.cause
                                )
                            }

                            is Result.Success -> {
                                val token = accessToken.value
                                // A Success whose value is null is still treated as a failed
                                // login.
                                if (token == null) {
                                    AuthorizationAction.LoginFailed(
                                        SystemCodeAuthentication.PERFORM_LOGIN_FAILURE
                                    )
                                } else {
                                    // Fall back to the stored value when decryption fails or yields nothing.
                                    val keystoreCredentialName =
                                        when (val credentialResponse = encryptedStore.decrypt(encryptedCredentialName.value)) {
                                            is Result.Success -> credentialResponse.value ?: encryptedCredentialName.value
                                            is Result.Failure -> encryptedCredentialName.value
                                        }

                                    // Decryption falls back the same way as for the name: if
                                    // decrypt returns Success(null) or Failure, the action's own
                                    // value is kept.
                                    val keystoreCredentialValue =
                                        when (val credentialResponse = encryptedStore.decrypt(encryptedCredentialValue.value)) {
                                            is Result.Success -> credentialResponse.value ?: encryptedCredentialValue.value
                                            is Result.Failure -> encryptedCredentialValue.value
                                        }

                                    // siteKey and thinstance are copied only in the remembered
                                    // branch, and the other branch uses the two-argument
                                    // constructor.
                                    val keystoreCredentials =
                                        if (action.rememberCredentials) {
                                            ClientCredentials(
                                                CredentialName(keystoreCredentialName),
                                                CredentialValue(keystoreCredentialValue),
                                                action.credentials.siteKey,
                                                action.credentials.thinstance
                                            )
                                        } else {
                                            // When credentials are not to be remembered, the
                                            // decrypted values are dropped and credentials built
                                            // from empty strings are sent instead.
                                            ClientCredentials(CredentialName(""), CredentialValue(""))
                                        }

                                    AuthorizationAction.LoginSucceeded(token, keystoreCredentials, action.rememberCredentials)
                                }
                            }
                        }
                    }
                }
            } else {
                AuthorizationAction.LoginFailed(
                    SystemCodeAuthentication.PERFORM_LOGIN_FAILURE
                )
            }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that coroutine cancellation still propagates;
                // without this line, the Exception handler below would turn it into a LoginFailed
                // emission.
                throw e
            } catch (e: Exception) {
                // The logger is looked up again for each failure, with the no-op logger as
                // fallback.
                val logger =
                    serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                        ?: Logger.NoOpLogger
                logger.logThrowable(optionalThrowable = e)
                // The caught exception is passed on as the cause.
                AuthorizationAction.LoginFailed(
                    SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                    e
                )
            }
        }
        .catch {
            // catch receives throwables that escape the map handler, such as non-Exception
            // Throwables, as well as failures from the upstream actions flow. After it emits, the
            // flow completes, so later PerformLogin actions are no longer handled.
            val logger =
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                    ?: Logger.NoOpLogger
            logger.logThrowable(optionalThrowable = it)

            emit(
                AuthorizationAction.LoginFailed(
                    SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                    it
                )
            )
        }
        .flowOn(epicDispatchers.background())
}
