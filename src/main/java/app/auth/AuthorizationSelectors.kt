/*
 * Derives authorization flags, token data and error fields from a MapState by first extracting its
 * AuthorizationState through stateSelector and then mapping it through memoize1, memoizeNullable
 * and memoize6 selectors. When the state or its AuthorizationState is null, the Boolean selectors
 * here return false and the selectors reading a single field return null. The public flag
 * properties just return private selectors. authorizationStatus combines six Boolean selectors,
 * two of them from SiteConfigSelectors and SdkModeSelectors, into one decision.
 */
package app.auth

import app.memo.memoize1
import app.memo.memoize6
import app.memo.memoizeNullable
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import selector.Selector
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationState
import store.MapState

object AuthorizationSelectors {
    val hasAccess: Selector<MapState?, Boolean>
        get() = hasAccessSelector
    val isRefreshing: Selector<MapState?, Boolean>
        get() = isRefreshingSelector
    val isAuthenticated: Selector<MapState?, Boolean>
        get() = isAuthenticatedSelector
    val sessions: Selector<MapState?, ClientCredentials?>
        get() = sessionSelector
    /**
     * Every other selector is built from this one, so it must stay declared first: property
     * initializers run top to bottom, and a selector referenced before its initializer has run
     * would still be null.
     */
    private val stateSelector = Selector { state: MapState? ->
        toAuthorizationState(state)
    }
    private val hasAccessSelector = memoize1(stateSelector) { state: AuthorizationState? ->
        state != null && state.rememberMe
    }
    val tokenSelector = memoizeNullable(
        stateSelector
    ) { state -> state?.authenticationAccessToken }
    private val sessionSelector = memoizeNullable(
        stateSelector
    ) { state -> state?.clientCredentials }
    private val isAuthenticatedSelector = memoize1(stateSelector) { state: AuthorizationState? ->
        state != null && state.hasManuallyAuthenticatedOnce
    }
    private val errorSelector = memoizeNullable(
        stateSelector
    ) { state: AuthorizationState? -> state?.authenticationResultCode }
    private val isRefreshingSelector = memoize1(stateSelector) { state: AuthorizationState? ->
        if (state != null) state.isAuthenticating else false
    }
    val failureSelector = memoizeNullable(stateSelector) { state: AuthorizationState? ->
        state?.systemCode
    }
    val retryCountSelector = memoizeNullable(
        stateSelector
    ) { state -> state?.throwable }
    /**
     * Yields an empty string, not null, when there is no token; otherwise the type and token
     * joined by one space, so type Bearer and token abc give "Bearer abc".
     */
    val tokenDescriptions: Selector<MapState?, String?> = memoize1(
        tokenSelector
    ) { token -> if (token != null) token.tokenType.value + " " + token.accessToken.value else "" }
    val tokenPresence: Selector<MapState?, Boolean> = memoize1(
        tokenSelector
    ) { token -> token != null }
    /**
     * Example: with the site enabled, the user authenticated, access granted and no token, the
     * result is true only when preview mode is on and no refresh is running. Once a token exists,
     * preview mode no longer matters and the result is true only while refreshing is true.
     */
    val authorizationStatus: Selector<MapState?, Boolean> = memoize6(
        SiteConfigSelectors.isEnabledSelector,
        tokenPresence,
        isAuthenticated,
        hasAccess,
        SdkModeSelectors.isPreviewMode,
        isRefreshingSelector
    ) { enabled, hasToken, isAuth, hasAccess, isPreview, refreshing ->
        // Without a token, preview mode is required and no refresh may be running;
        // with a token, a refresh has to be running.
        if (!hasToken) enabled && isAuth && hasAccess && isPreview && !refreshing
        else enabled && isAuth && hasAccess && refreshing
    }

    private fun toAuthorizationState(
        state: MapState?
    ): AuthorizationState? {
        return state?.let {
            it.getAuthorizationState()
        }
    }

    /**
     * Evaluates the tokenPresence selector directly against a state, returning true only when
     * tokenSelector finds a non-null access token.
     */
    fun tokenPresence(state: MapState?) = tokenPresence.invoke(state)
}
