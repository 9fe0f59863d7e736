/*
 * Holds sign-in state as one immutable value: token, client credentials, remember-me flag and the
 * outcome of the last attempt.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import app.auth.AuthToken
import app.auth.ClientCredentials
import app.logging3.SystemCode

/**
 * Every field defaults to false or null, so a no-argument instance means no token, no result code
 * and nothing in progress.
 */
data class AuthorizationState(
    val rememberMe: Boolean = false,
    val isLoadingRememberMe: Boolean = false,
    val authenticationAccessToken: AuthToken? = null,
    val clientCredentials: ClientCredentials? = null,
    val hasManuallyAuthenticatedOnce: Boolean = false,
    val systemCode: SystemCode? = null,
    val throwable: Throwable? = null,
    val authenticationResultCode: Int? = null,
    val isAuthenticating: Boolean = false
)
