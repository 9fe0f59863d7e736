/*
 * Reads the interaction-configuration slice from the app state's kpiFilter field and exposes its
 * configuration list and status flags as selectors, each built on the private stateSelector. A
 * null app state or slice yields null for the list and false for every flag.
 */
@file:JvmName("InteractionConfigurationSelectors")

package com.zalbetia.mxo.internal.interactions

import combined.CombinedSelector
import mapped.MappedSelector
import selector.Selector
import store.MapState as AppState

private val stateSelector = Selector { appState: AppState? -> toInteractionConfigurationState(appState) }
val selectInteractionConfigurations = MappedSelector.map(stateSelector) { state ->
    state?.interactionConfigurations
}
val selectDesignTimeIsObvaTiaLoading = CombinedSelector.combine(stateSelector) { state ->
    state?.designTimeIsObvaTiaLoading ?: false
}
private val selectIsFetchingAllFailure = CombinedSelector.combine(stateSelector) { state ->
    state?.isFetchingAllFailure ?: false
}
private val selectIsCreateInteractionConfigurationFailure = CombinedSelector.combine(stateSelector) { state ->
    state?.isCreateInteractionConfigurationFailure ?: false
}
val selectDesignTimeIsUpdatingOnScreenInteractions = CombinedSelector.combine(stateSelector) { state ->
    state?.designTimeIsUpdatingOnScreenInteractions ?: false
}

/**
 * Returns null when appState is null, which the selectors above turn into null or false.
 */
private fun toInteractionConfigurationState(appState: AppState?): InteractionConfigurationState? =
    appState?.kpiFilter
