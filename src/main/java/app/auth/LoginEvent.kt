/*
 * Lists the login events as a sealed hierarchy covering auto-login, manual login, fetching and
 * persisting remember-me credentials, and token updates. Each flow has a Start and a Failure
 * event, and failures carry a SystemCode with an optional throwable.
 */
package app.auth

import app.logging3.SystemCode

sealed class LoginEvent {
    /**
     * resultCode defaults to null when none is given.
     */
    data class AutoLoginFailure(val systemCode: SystemCode, val throwable: Throwable? = null, val resultCode: Int? = null) : LoginEvent()
    object AutoLoginStart : LoginEvent()
    data class AutoLoginSuccess(val authenticationAccessToken: AuthToken) : LoginEvent()
    data class FetchRememberMeCredentialsFailure(val systemCode: SystemCode, val throwable: Throwable?) : LoginEvent()
    object FetchRememberMeCredentialsStart : LoginEvent()
    object PerformLoginCancelled : LoginEvent()
    /**
     * clientCredentials may be null even on success.
     */
    data class FetchRememberMeCredentialsSuccess(val rememberMe: Boolean, val clientCredentials: ClientCredentials?) : LoginEvent()
    data class PerformLoginFailure(val systemCode: SystemCode, val throwable: Throwable? = null, val resultCode: Int? = null) : LoginEvent()
    data class PerformLoginStart(val clientCredentials: ClientCredentials, val rememberMe: Boolean) : LoginEvent()
    data class PerformLoginSuccess(val authenticationAccessToken: AuthToken, val clientCredentials: ClientCredentials, val rememberMe: Boolean) : LoginEvent()
    data class PersistRememberMeCredentials(val authenticationAccessToken: AuthToken, val clientCredentials: ClientCredentials, val rememberMe: Boolean) : LoginEvent() {
        val isRememberMe get() = rememberMe
    }
    data class PersistRememberMeCredentialsFailure(val systemCode: SystemCode, val throwable: Throwable?) : LoginEvent()
    object PersistRememberMeCredentialsStart : LoginEvent()
    /**
     * A null token clears it, as the retry callback in the error handler does.
     */
    data class UpdateAuthenticationAccessToken(val authenticationAccessToken: AuthToken?) : LoginEvent()
}
