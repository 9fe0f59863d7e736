@file:JvmName("LoadingSelectors")

package app.loading

import selector.Selector
import app.memo.memoize1
import com.zalbetia.mxo.internal.designtime.ui.loading.LoadingState
import store.MapState

/**
 * A selector for retrieving the LoadingState from the MapState.
 */
private val stateSelector = Selector { given: Any? ->
    (given as MapState?)?.loadingStateOf()
}

/**
 * A selector for the active loading keys.
 */
private val setSelector = memoize1(stateSelector) { state: LoadingState? -> state?.activeKeys }

/**
 * A selector telling whether any loading key is active.
 */
public val nonEmptySelector = memoize1(setSelector) { set: Set<*>? -> !set.isNullOrEmpty() }
