/*
 * Keeps a LoginState slice inside a map-based store, keyed by the class's simple name.
 * installLoginState wraps the existing reducer: it runs the previous reducer first, feeds the
 * slice at that key through reduceLoginState, then writes the result back. getLoginState reads the
 * same key. The slice is dropped when the SDK mode changes to runtime, and it is recreated on a
 * change away from runtime.
 */
package app.login2

import app.auth.LoginEvent
import com.zalbetia.mxo.internal.designtime.login.state.LoginState
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeAction
import store.MapState
import store.Reducer
import store.ReducerHolder

private val stateKey = LoginState::class.simpleName!!

fun ReducerHolder.installLoginState() {
    val key = stateKey
    val loginStateRedux = loginStateReducer()

    // Installing twice fails here, because the key is already in keys.
    require(keys.add(key)) { "Key $key has already been added." }

    val previousReduce = reducer
    reducer = Reducer { state, action ->
        val newState = (previousReduce(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")) as MapState

        // When the key is absent or holds another type, as? yields null, so the reducer sees no
        // slice.
        val loginState = newState.copyEntries()[key] as? LoginState

        newState.putValue(key, loginStateRedux(loginState, action))

        newState
    }
}

fun MapState.getLoginState(): LoginState? {
    val key = stateKey
    return copyEntries()[key] as? LoginState
}

fun loginStateReducer(): Reducer<LoginState> {
    return Reducer { d, action -> reduceLoginState(d, action) }
}

private fun reduceLoginState(d: LoginState?, action: Any): LoginState? {
    // Logged in and logged out actions build a default slice when none exists.
    val state = d ?: LoginState()

    return when (action) {
        is LoginStateAction -> when (action) {
            is LoginStateAction.LoggedOutAction -> state.copy(loginScreenOpen = false)
            is LoginStateAction.LoggedInAction -> state.copy(loginScreenOpen = true)
        }
        is SdkModeAction.SdkModeChange -> return when {
            // A change to RUNTIME drops an existing slice to null. A change to any other mode
            // creates a default slice when none exists. Any other mode change leaves the slice as
            // it is.
            action.sdkMode == DesignTimeMode.RUNTIME && d != null -> null
            action.sdkMode != DesignTimeMode.RUNTIME && d == null -> LoginState()
            else -> d
        }
        is LoginEvent.PerformLoginSuccess -> if (d != null) {
            // Login success closes the screen only when a slice exists, and an absent slice stays
            // null.
            state.copy(loginScreenOpen = false)
        } else null
        else -> d
    }
}
