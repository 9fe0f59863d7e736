package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import store.MapState as AppState
import td.b_2

/**
 * When isValid is false, && skips hasMissingParameters and false is emitted without consulting it.
 */
class ReadySelectorCollector(private val collector: b_2<Boolean>) :
  b_2<AppState> {

  // Ready when the configuration is valid and no parameters are missing.
  override suspend fun emit(value: AppState) =
    (ConfigurationSelectors.isValid(value) && !ConfigurationSelectors.hasMissingParameters(value))
      .run { collector.emit(this) }
}
