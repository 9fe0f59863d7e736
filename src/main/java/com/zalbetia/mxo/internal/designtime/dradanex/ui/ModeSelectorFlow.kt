/*
 * Wraps a state source so its collector receives the previous design-time SdkMode derived from
 * each state.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import store.MapState as AppState
import td.a_2
import td.b_2

class ModeSelectorFlow(private val flow: a_2<AppState>) : a_2<SdkMode> {

  override suspend fun a(collector: b_2<SdkMode>) = flow.a(
    ModeSelectorCollector(collector)
  )
}
