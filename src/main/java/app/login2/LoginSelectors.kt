/*
 * Derives memoized login flags from MapState: whether the login screen is open, and whether
 * refresh, workspace loading or enabledSelector block interaction. It also pairs the auth failure
 * with its retry count.
 */
package app.login2

import app.auth.AuthorizationSelectors
import app.epic2.enabledSelector
import app.memo.memoize1
import app.memo.memoize2
import app.memo.memoize3
import store.MapState
import selector.Selector
import app.workspace.WorkspaceSelectors

private val stateSelector = Selector { state: MapState? ->
    state?.getLoginState()
}

private val loggedInSelector = stateSelector.memoize1 {
    // A missing login slice counts as false.
    val loguedIn = it?.let { return@let it.loginScreenOpen }

    loguedIn ?: false
}

private val interactionBlockingSelector = AuthorizationSelectors.isRefreshing.
    memoize3(WorkspaceSelectors.loadingSelector, enabledSelector) { arg0, arg1, arg2 ->
    arg0 || arg1 || arg2
}

/**
 * True when the login screen is open or any of the three blocking flags is set.
 */
val loginBlockingSelector = loggedInSelector.memoize2(interactionBlockingSelector) { arg0, arg1 ->
    arg0 || arg1
}

val sessionBlockSelector = AuthorizationSelectors.failureSelector.memoize2(AuthorizationSelectors.retryCountSelector) { arg0, arg1 ->
    arg0 to arg1
}
