/*
 * Plugs an authorization sub state into a map-based store and defines how login events change it.
 * registerAuthorizationState wraps whatever root reducer is installed. After that reducer runs,
 * the AuthorizationState stored under a fixed key is read, passed with the action through
 * reduceAuthorizationState, and written back. getAuthorizationState reads the same entry, so it
 * returns a value only after registration.
 */
package app.auth

import app.auth.LoginEvent.*
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * Registration and getAuthorizationState both use this key, so the entry written by the wrapped
 * reducer is the one later read back.
 */
private val authorizationStateKey = AuthorizationState::class.simpleName!!

internal fun ReducerHolder.registerAuthorizationState(){

    val key = authorizationStateKey
    val reducer = authorizationReducer()

    // Registering twice fails here with IllegalArgumentException, before the root reducer is
    // wrapped a second time.
    require( keys.add(key) ){

        "Key $key has already been added."
    }

    // Wrap the current root reducer so the authorization sub state is reduced after it.
    val previousReducer = rootReducer
    // The previous reducer runs first and must return a MapState: a null result throws, and any
    // other type fails the cast.
    rootReducer = Reducer{ state, action ->

        val newState = previousReducer.invoke( state, action ) as MapState?
            ?: throw IllegalArgumentException(
                "expected state returned for map based state" )

        // A missing entry, or one of another type, gives null. The sub reducer then starts from a
        // default AuthorizationState on the first login event.
        val oldSubState = newState.copyEntries()[key] as? AuthorizationState

        val newSubState = reducer.invoke( oldSubState, action )

        // The sub result is written back for every action, not only for login events.
        newState.putValue( key, newSubState )

        newState
    }
}

internal fun authorizationReducer() : Reducer<AuthorizationState> =

    Reducer{ state, action ->
        reduceAuthorizationState(
            state, action )
    }

/**
 * Actions that are not LoginEvent leave the state as given, null included. For a login event on a
 * null state, a default AuthorizationState() is the base, so AutoLoginStart on null yields a
 * default state with isAuthenticating = true.
 */
private fun reduceAuthorizationState(
    state:AuthorizationState?,
    action:Any) : AuthorizationState? {

    if( action is LoginEvent ){

        (state?:AuthorizationState()).let{ safeState->

            when( action ) {

                is PerformLoginCancelled -> {

                    safeState.copy( isLoadingRememberMe = true, isAuthenticating = false )
                }

                is AutoLoginFailure ->{

                    safeState.copy(
                        authenticationAccessToken = null,
                        isAuthenticating = false,
                    )
                }

                AutoLoginStart ->{

                    safeState.copy(
                        isAuthenticating = true
                    )
                }

                is AutoLoginSuccess ->{

                    safeState.copy(
                        authenticationAccessToken = action.authenticationAccessToken,
                        isAuthenticating = false
                    )
                }

                // Clears the result code, system code and throwable left by an earlier failed
                // login.
                FetchRememberMeCredentialsStart ->{

                    safeState.copy(
                        authenticationResultCode = null,
                        systemCode = null,
                        throwable = null,
                    )
                }

                is FetchRememberMeCredentialsFailure ->{

                    safeState.copy(
                        isLoadingRememberMe = false
                    )
                }

                is FetchRememberMeCredentialsSuccess ->{

                    safeState.copy(
                        rememberMe = action.rememberMe,
                        isLoadingRememberMe = false,
                        clientCredentials = action.clientCredentials
                    )
                }

                is PerformLoginFailure ->{

                    // A failed login drops the token and the credentials, and records the failure
                    // details carried by the action.
                    safeState.copy(
                        authenticationAccessToken = null,
                        clientCredentials = null,
                        isAuthenticating = false,
                        authenticationResultCode = action.resultCode,
                        systemCode = action.systemCode,
                        throwable = action.throwable
                    )
                }

                is PerformLoginStart ->{

                    safeState.copy(
                        authenticationResultCode = null,
                        systemCode = null,
                        throwable = null,
                        isAuthenticating = true
                    )
                }

                is PerformLoginSuccess ->{

                    // Only this branch and UpdateAuthenticationAccessToken set
                    // hasManuallyAuthenticatedOnce.
                    safeState.copy(
                        rememberMe = action.rememberMe,
                        authenticationAccessToken = action.authenticationAccessToken,
                        clientCredentials = action.clientCredentials,
                        isAuthenticating = false,
                        hasManuallyAuthenticatedOnce = true
                    )
                }

                is PersistRememberMeCredentialsFailure ->{
                    // Both persist outcome branches return the original state, which may be null.
                    // In that case the let does not return, and the final return yields the same
                    // value.
                    state
                }

                PersistRememberMeCredentialsStart -> {
                    state
                }

                is UpdateAuthenticationAccessToken -> {
                    // The flag only moves from false to true. False with a null token stays false,
                    // false with a token becomes true, and true stays true.
                    safeState.copy(
                        authenticationAccessToken = action.authenticationAccessToken,
                        hasManuallyAuthenticatedOnce = safeState.hasManuallyAuthenticatedOnce || action.authenticationAccessToken != null
                    )
                }

                is PersistRememberMeCredentials ->{

                    safeState.copy(
                        authenticationAccessToken = action.authenticationAccessToken,
                        clientCredentials = action.clientCredentials,
                        rememberMe = action.rememberMe
                    )
                }
            }
        }?.let{ return it }
    }

    /*
    Failed to process event, so return the existing state.
     */
    return state
}

/**
 * Gives null until registerAuthorizationState has stored an entry, or when the entry is not an
 * AuthorizationState.
 */
internal fun MapState.getAuthorizationState() =

    copyEntries()[authorizationStateKey] as? AuthorizationState
