/*
 * Maps the store state to a nullable SecurityState through SecurityStateMapper and builds an
 * isSSLUpdated selector on it that reads false when no state exists.
 */
package com.zalbetia.mxo.internal.security

import store.MapState as AppState
import selector.Selector
import selectorutils.combine

internal object SecuritySelectors {

    private val stateSelector =
        Selector<AppState, SecurityState?> { appState ->
            toSecurityState(appState)
        }

    val isSSLUpdated: Selector<AppState, Boolean> =
        stateSelector.combine { state -> state?.isSSLUpdated ?: false }

    /**
     * A null app state yields null without calling the mapper.
     */
    private fun toSecurityState(appState: AppState?): SecurityState? =
        appState?.let { state -> SecurityStateMapper.map(state) }
}
