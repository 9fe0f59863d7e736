/*
 * Derives authorization values from the app state. The root selector turns the state into an
 * AuthorizationState, or null when there is none. Each field selector reads one property from it.
 * The Boolean selectors turn a missing state or a false flag into false, and the optional ones
 * keep it as null. Derived selectors build the header text, the authenticated flag and the
 * auto-login check on top of the access-token selector and the configuration selectors.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import store.MapState as AppState
import systemcode.AuthenticationSystemCode
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.sdkModeIsInPreview
import oauth.AccessToken
import oauth.ClientCredentials
import selector.Selector
import selectorfactory.combineSelectors
import selectorfactory.createSelector
import selectormapping.mapSelector

/**
 * A null AppState gives a null AuthorizationState, so every selector built on this one must handle
 * null.
 */
private val authorizationSelector = Selector<AppState, AuthorizationState?> { it.toAuthorizationState() }

/**
 * The `== true` check maps both a null state and a false flag to false.
 */
internal val selectAuthorizationRememberMe =
    authorizationSelector.createSelector<AuthorizationState, Boolean> { state -> state?.rememberMe == true }

internal val selectAuthorizationAuthenticationAccessToken =
    authorizationSelector.mapSelector<AuthorizationState, AccessToken?> { state -> state?.accessToken }

internal val selectAuthorizationClientCredentials =
    authorizationSelector.mapSelector<AuthorizationState, ClientCredentials?> { state -> state?.clientCredentials }

internal val selectAuthorizationHasManuallyAuthenticatedOnce =
    authorizationSelector.createSelector<AuthorizationState, Boolean> { it?.hasManuallyAuthenticatedOnce == true }

internal val selectAuthorizationAuthenticationResultCode =
    authorizationSelector.mapSelector<AuthorizationState, Int?> { state -> state?.authenticationResultCode }

internal val selectAuthorizationIsAuthenticating =
    authorizationSelector.createSelector<AuthorizationState, Boolean> { state -> state?.isAuthenticating == true }

internal val selectAuthorizationAuthenticationSystemCode =
    authorizationSelector.mapSelector<AuthorizationState, AuthenticationSystemCode?> { state -> state?.authenticationSystemCode }

internal val selectAuthorizationAuthenticationError =
    authorizationSelector.mapSelector<AuthorizationState, Throwable?> { state -> state?.authenticationError }

/**
 * Returns the authorization header value (token type and access token), or an empty string when there is no
 * access token.
 */
internal val authorizationAccessTokenHeader =
    selectAuthorizationAuthenticationAccessToken.createSelector<AccessToken?, String> { accessToken ->
        accessToken?.let { "${it.tokenType} ${it.accessToken}" } ?: ""
    }

/**
 * This is true whenever any access token object is present; its contents and expiry are not
 * checked.
 */
internal val authorizationIsAuthenticated =
    selectAuthorizationAuthenticationAccessToken.createSelector<AccessToken?, Boolean> { accessToken -> accessToken != null }

/**
 * Auto-login needs all six conditions: valid configuration, no token yet, an earlier manual login,
 * remember-me set, preview mode and no login in progress. For example, with rememberMe true but
 * isAuthenticating true, the result is false, so a second login does not start.
 */
internal val authorizationCanAttemptAutoLogin =
    combineSelectors(
        ConfigurationSelectors.isValid,
        authorizationIsAuthenticated,
        selectAuthorizationHasManuallyAuthenticatedOnce,
        selectAuthorizationRememberMe,
        sdkModeIsInPreview,
        selectAuthorizationIsAuthenticating,
    ) { isConfigurationValid, isAuthenticated, hasManuallyAuthenticatedOnce, rememberMe, isInPreview, isAuthenticating ->
        isConfigurationValid && !isAuthenticated && hasManuallyAuthenticatedOnce && rememberMe && isInPreview && !isAuthenticating
    }

/**
 * getAuthorizationState is only called for a non-null state; null short-circuits to null.
 */
private fun AppState?.toAuthorizationState(): AuthorizationState? =
    this?.let { getAuthorizationState(it) }
