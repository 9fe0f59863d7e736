/*
 * Combines one selector, which reads the configuration from map state and gives null for null
 * state, with each tracking filter via memoize1.
 */
@file:JvmName("StateFilters")

package app.release

import app.memo.memoize1
import selector.Selector
import store.MapState

private val stateSelector = Selector { source: MapState? ->
  source?.stateOf
}

val enabledSelector = stateSelector.memoize1(EnabledFilter)

val activeSelector = stateSelector.memoize1(ActiveFilter)

val readySelector = stateSelector.memoize1(ReadyFilter)
