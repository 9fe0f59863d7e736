/*
 * Builds the login screen's visibility and error selectors from app state, combining a mapped
 * LoginState with the authentication, workspace and touchpoint loading flags.
 */
@file:JvmName("LoginSelectors")

package com.zalbetia.mxo.internal.designtime.login.state

import com.zalbetia.mxo.internal.designtime.authorization.authenticationErrorSelector
import com.zalbetia.mxo.internal.designtime.authorization.authenticationSystemCodeSelector
import com.zalbetia.mxo.internal.designtime.authorization.isAuthenticatingSelector
import com.zalbetia.mxo.internal.designtime.touchpoints.isCreatingTouchpointSelector
import com.zalbetia.mxo.internal.designtime.workspace.workspaceIsFetchingSelector
import mapper.DeviceInformationStateMapper
import selector.Selector
import selectors.createSelector
import store.MapState as AppState

/**
 * A null app state yields null, so the selectors that follow must treat a missing login state as a
 * closed screen.
 */
private fun toLoginState(appState: AppState?): LoginState? =
    appState?.let { DeviceInformationStateMapper.mapLoginState(it) }

private val loginStateSelector: Selector<AppState, LoginState?> = Selector { toLoginState(it) }

private val selectLoginScreenOpen: Selector<AppState, Boolean> =
    createSelector(loginStateSelector) {
        // A missing login state defaults to closed.
        it?.loginScreenOpen ?: false
    }

/**
 * Any one of the three in-flight flags marks the screen as loading; for example, authenticating
 * false and fetching workspace true gives true.
 */
private val loginScreenLoading: Selector<AppState, Boolean> =
    createSelector(
        isAuthenticatingSelector,
        workspaceIsFetchingSelector,
        isCreatingTouchpointSelector,
    ) { isAuthenticating, isFetchingWorkspace, isCreatingTouchpoint ->
        isAuthenticating || isFetchingWorkspace || isCreatingTouchpoint
    }

/** True while the login screen is marked open and nothing it depends on is still loading. */
val loginScreenOpen: Selector<AppState, Boolean> =
    createSelector(selectLoginScreenOpen, loginScreenLoading) { a, b ->
        a && !b
    }

/**
 * Pairs the system code first and the error second, both unchanged, so consumers get the two
 * values together.
 */
val loginScreenErrors =
    createSelector(authenticationSystemCodeSelector, authenticationErrorSelector) { a, b ->
        Pair(a, b)
    }
