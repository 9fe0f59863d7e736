package com.zalbetia.mxo.internal.designtime.ui.loading

import store.MapState as AppState
import combinedselector.combineSelector
import loadingstate.extractLoadingState
import mappedselector.mapSelector
import selector.Selector

/**
 * A selector that extracts the [LoadingState] from the application state.
 */
private val loadingState = Selector { state: AppState? -> toLoadingState(state) }

/**
 * Selects the set of loading records from the current loading state.
 */
private val selectLoadingRecords = loadingState.mapSelector { state -> state?.loadingRecords }

/**
 * used to determine if loading should be displayed or not.
 * Loading is shown while the set of loading records is not empty.
 */
internal val loadingShow = selectLoadingRecords.combineSelector { records ->
    !records.isNullOrEmpty()
}

/**
 * A null AppState gives a null LoadingState. loadingShow then sees null records and reports false,
 * so loading stays hidden.
 */
private fun toLoadingState(state: AppState?): LoadingState? {
    return state?.extractLoadingState()
}
