/*
 * Maps each incoming app state to whether configuration parameters are missing and emits that
 * Boolean to the wrapped collector.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import store.MapState as AppState
import td.b_2

class ConfigurationSelectorCollector(private val collector: b_2<Boolean>) :
  b_2<AppState> {

  override suspend fun emit(value: AppState) = ConfigurationSelectors.hasMissingParameters(value)
    .run { collector.emit(this) }
}
