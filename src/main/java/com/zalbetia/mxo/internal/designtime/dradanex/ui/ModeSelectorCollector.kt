/*
 * Maps each app state to the previous design-time SdkMode via previousDesignTimeMode and emits
 * that mode to the wrapped collector.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.previousDesignTimeMode
import store.MapState as AppState
import td.b_2

class ModeSelectorCollector(private val collector: b_2<SdkMode>) :
  b_2<AppState> {

  override suspend fun emit(value: AppState) = previousDesignTimeMode(value)
    .run { collector.emit(this) }
}
