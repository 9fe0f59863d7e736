package app.bridge

import app.memo.memoize1
import selector.Selector
import store.MapState

/**
 * Root state selector.
 */
private val rootSelector = Selector { root: MapState? -> root?.getState() }

/**
 * Returns whether the bridge is connected or not.
 */
val connectedSelector = memoize1(rootSelector) { state -> state?.connected ?: true }

/**
 * Returns whether the bridge is enabled or not.
 */
val enabledSelector = memoize1(rootSelector) { state -> state?.enableBridge ?: false }

/**
 * Returns whether the bridge is visible.
 */
val visibleSelector = memoize1(rootSelector) { state -> state?.visible ?: false }

/** [connectedSelector], as the gate asks for it. */
@JvmName("connectedSelectorOf")
fun getConnectedSelector() = connectedSelector
