package app.loading

import app.util.Transformer
import app.util.derive.deriveSelector
import app.memo.memoize1
import com.zalbetia.mxo.internal.designtime.ui.loading.LoadingState
import store.MapState

/**
 * A selector for retrieving the LoadingState from the MapState.
 */
private val stateSelector: Transformer = Transformer { given ->
    (given as MapState?)?.loadingStateOf()
}

/**
 * A selector for the active loading keys.
 */
private val setSelector: Transformer = memoize1(stateSelector) { state: LoadingState? -> state?.activeKeys }

/**
 * A selector telling whether any loading key is active.
 */
public val nonEmptySelector: Transformer = deriveSelector(setSelector) { set: Set<*>? -> !set.isNullOrEmpty() }
