/*
 * Turns each AutoLoginStart action into one AutoLoginSuccess or AutoLoginFailure event. For each
 * action it reads the current state for the auto-login permission flag, the site key and the URL.
 * It then locates the authorization, encryption and credentials services, fetches the stored
 * credentials for that site and URL, decrypts them and logs in. Any missing value or failed step
 * returns a failure from the map block straight away. Exceptions thrown inside map are logged and
 * emitted as a failure, and the flow then resubscribes to the actions.
 */
package com.zalbetia.mxo.internal.designtime.login.state

import app.auth.AuthorizationSelectors.authorizationStatus as canAttemptAutoLoginSelector
import app.auth.Authorization as AuthorizationService
import app.auth.ClientCredentials
import app.auth.ClientCredentialsDataSourceKey as CredentialsQuery
import app.auth.LoginEvent
import app.auth.Password as CredentialValue
import app.auth.Username as CredentialName
import app.release.SiteConfigSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import datasource.AppInstallDataSource as DataSource
import dispatchers.CoroutineDispatchers
import app.crypto.EncryptionService as EncryptedStore
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import app.logging3.Logger2 as Logger
import app.convert.Result2.Failure
import app.convert.Result2.Success

/**
 * The dispatchers are used only by flowOn at the end, so the map work and the retry handling both
 * run on the epic dispatcher.
 */
internal fun loginAutoLoginEpic(epicDispatchers: CoroutineDispatchers) = Epic { serviceLocator, actions, getState ->
    actions.filterIsInstance<LoginEvent.AutoLoginStart>()
        .map {
            // State is read once for each action, so state changes made while this attempt runs do
            // not affect it.
            val appState = getState()
            // The permission flag is not checked until after all three services are located, so a
            // missing service still logs and fails even when auto-login is not allowed.
            val canAttemptAutoLogin = canAttemptAutoLoginSelector(appState)
            // A null site key or URL fails without a log entry and without a cause, because no
            // services have been looked up yet.
            val siteKey = SiteConfigSelectors.siteSelector(appState)
                ?: return@map LoginEvent.AutoLoginFailure(
                    SystemCodeAuthentication.AUTO_LOGIN_FAILURE
                )
            val thinstance = SiteConfigSelectors.urlSelector(appState)
                ?: return@map LoginEvent.AutoLoginFailure(
                    SystemCodeAuthentication.AUTO_LOGIN_FAILURE
                )

            // With as?, a missing service and a service of the wrong type both give null and take
            // the same logged-failure path. The logger falls back to NoOpLogger, so this path does
            // not need a registered logger.
            val authorizationService =
                serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION) as? AuthorizationService
                    ?: run {
                        // The with block's last expression, the failure event, is its value, so
                        // return@map hands that event downstream after logging.
                        return@map with(
                            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                                ?: Logger.NoOpLogger
                        ) {
                            log(
                                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                                null,
                                AuthorizationService::class.simpleName
                            )
                            LoginEvent.AutoLoginFailure(SystemCodeAuthentication.AUTO_LOGIN_FAILURE)
                        }
                    }

            val encryptedStore =
                serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_ENCRYPTION) as? EncryptedStore
                    ?: run {
                        return@map with(
                            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                                ?: Logger.NoOpLogger
                        ) {
                            // Same pattern as for the authorization service; only the class name
                            // in the log differs.
                            log(
                                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                                null,
                                EncryptedStore::class.simpleName
                            )
                            LoginEvent.AutoLoginFailure(SystemCodeAuthentication.AUTO_LOGIN_FAILURE)
                        }
                    }

            // At runtime the cast checks only that the service is a DataSource, because the
            // ClientCredentials type argument is erased.
            val dataSource =
                serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS) as? DataSource<ClientCredentials>
                    ?: run {
                        return@map with(
                            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                                ?: Logger.NoOpLogger
                        ) {
                            // Each simpleName here is taken from the imported class, not its
                            // alias, so the log shows AppInstallDataSource, EncryptionService or
                            // Authorization.
                            log(
                                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                                null,
                                DataSource::class.simpleName
                            )
                            LoginEvent.AutoLoginFailure(SystemCodeAuthentication.AUTO_LOGIN_FAILURE)
                        }
                    }

            if (canAttemptAutoLogin) {
                // The query is keyed by both the site key and the URL. A Success whose value is
                // null, meaning nothing is stored for that key, fails without a cause.
                when (val fetchCredentialsResult =
                    dataSource.fetch(CredentialsQuery(siteKey, thinstance))) {
                    is Success -> {
                        val clientCredentials = fetchCredentialsResult.value
                            ?: return@map LoginEvent.AutoLoginFailure(
                                SystemCodeAuthentication.AUTO_LOGIN_FAILURE
                            )

                        // Stored credentials are encrypted and must be decrypted before logging in.
                        val username = (encryptedStore.decrypt(clientCredentials.username.value) as? Success<String>)?.value
                            ?: return@map LoginEvent.AutoLoginFailure(
                                SystemCodeAuthentication.AUTO_LOGIN_FAILURE
                            )

                        // Any decrypt result other than a Success with a non-null value gives null
                        // and a failure, and the decryption error itself is not attached.
                        val password = (encryptedStore.decrypt(clientCredentials.password.value) as? Success<String>)?.value
                            ?: return@map LoginEvent.AutoLoginFailure(
                                SystemCodeAuthentication.AUTO_LOGIN_FAILURE
                            )

                        // The decrypted strings are wrapped in the Username and Password types
                        // that login takes.
                        when (val loginResult = authorizationService.login(
                            CredentialName(username),
                            CredentialValue(password)
                        )) {
                            is Success -> {
                                val token = loginResult.value
                                // The safe-call chain gives null both when the token is null and
                                // when its access token is null.
                                val accessToken = token?.accessToken?.value

                                // The token (app.auth.AuthToken) carries no refresh token: a login
                                // that returns no access token fails.
                                if (token == null || accessToken.isNullOrEmpty()) {
                                    LoginEvent.AutoLoginFailure(SystemCodeAuthentication.AUTO_LOGIN_FAILURE)
                                } else {
                                    // The whole token is passed on, not only its access token
                                    // string.
                                    LoginEvent.AutoLoginSuccess(token)
                                }
                            }

                            is Failure -> {
                                // The cause of the login exception is attached when present, else
                                // the exception itself, as the fetch failure below attaches it.
                                LoginEvent.AutoLoginFailure(
                                    SystemCodeAuthentication.AUTO_LOGIN_FAILURE,
                                    loginResult.value?.cause ?: loginResult.value
                                )
                            }
                        }
                    }

                    is Failure -> {
                        // Unlike the login branch, the fetch failure's value is attached as it is,
                        // not its cause.
                        LoginEvent.AutoLoginFailure(
                            SystemCodeAuthentication.AUTO_LOGIN_FAILURE,
                            fetchCredentialsResult.value
                        )
                    }
                }
            } else {
                // The not-allowed case fails without a cause and without touching the credentials,
                // even though the services were already located.
                LoginEvent.AutoLoginFailure(SystemCodeAuthentication.AUTO_LOGIN_FAILURE)
            }
        }.retryWhen { it, _ ->
            // retryWhen only sees exceptions from upstream. After it emits this one Error, the flow
            // resubscribes, so later LoginRequests are still handled.
            with(
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                    ?: Logger.NoOpLogger
            ) {
                // The exception is logged before the failure event is emitted, so the log entry
                // comes first.
                logError(it)
                emit(
                    LoginEvent.AutoLoginFailure(
                        SystemCodeAuthentication.AUTO_LOGIN_FAILURE,
                        it
                    )
                )
            }
            // Returning true without checking the attempt count means every upstream exception
            // leads to a resubscription, with no limit on attempts.
            true
        }.flowOn(epicDispatchers.epic())
}
