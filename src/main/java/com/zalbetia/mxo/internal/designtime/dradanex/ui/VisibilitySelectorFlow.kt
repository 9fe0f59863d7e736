/*
 * Wraps a state source so its collector receives the visibility Boolean derived from each state.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import store.MapState as AppState
import td.a_2
import td.b_2

class VisibilitySelectorFlow(private val flow: a_2<AppState>) : a_2<Boolean> {

  override suspend fun a(collector: b_2<Boolean>) = flow.a(
    VisibilitySelectorCollector(collector)
  )
}
