/*
 * Derives navigation values from the app state through chained selectors: the navigation state
 * gives its stack, and the stack gives whether navigation is open and the title resource of its
 * top entry.
 */
package com.zalbetia.mxo.internal.designtime.ui.navigation

import combined.CombinedSelector
import entry.NavigationEntry
import java.util.Deque
import mapped.MappedSelector
import navigation.navigationState
import selector.Selector
import store.MapState as AppState

private val selectNavigationState: Selector<AppState?, NavigationState?> =
    Selector { appState: AppState? -> appState?.navigationState }

internal val selectNavigationStack: Selector<AppState?, Deque<NavigationEntry>?> = MappedSelector.map(selectNavigationState) { navigationState ->
    navigationState?.stack()
}

/**
 * Open means a stack exists, so an empty stack still counts as open.
 */
internal val selectNavigationActivityOpen: Selector<AppState?, Boolean> = CombinedSelector.combine(selectNavigationStack) { navigationStack ->
    navigationStack != null
}

internal val selectNavigationTitle: Selector<AppState?, Int?> = MappedSelector.map(selectNavigationStack) { navigationStack ->
    navigationStack?.peek()?.titleResId()
}
