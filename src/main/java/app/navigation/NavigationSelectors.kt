/*
 * Selectors that read the navigation back stack from the map-based store state. They derive from
 * it whether a stack exists, plus the id and title resource of its top entry. Each one is built on
 * stackSelector, so all of them go through the same NavigationState lookup.
 */
package app.navigation

import navigation.NavigationDirection
import app.memo.memoize1
import app.memo.memoizePredicate
import selector.Selector
import com.zalbetia.mxo.internal.designtime.ui.navigation.NavigationState
import store.MapState
import java.util.Deque

private val rootStateSelector = Selector { state: MapState? ->
    selectNavigationState(state)
}

val stackSelector = rootStateSelector.memoize1 { state: NavigationState? -> state?.backstack }

val nonNullStackSelector = stackSelector.memoizePredicate { stack: Deque<NavigationDirection>? -> stack != null }

/**
 * peek reads the head, which is where push adds entries, so this is the most recent direction. It
 * is null when the stack is null or empty.
 */
val topDirectionIdSelector = stackSelector.memoize1 { stack: Deque<NavigationDirection>? -> stack?.peek()?.id }

private fun selectNavigationState(state: MapState?): NavigationState? {
    return state?.getNavigationState()
}

/**
 * The title of the screen on top of the stack, as a string resource.
 */
val titleIdSelector = stackSelector.memoize1 { stack: Deque<NavigationDirection>? -> stack?.peek()?.titleRes }
