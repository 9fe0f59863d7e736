/*
 * Maps each app state to the visibility selector's Boolean and emits it to the wrapped collector.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.designtime.dradanex.state.DradanexSelectors
import store.MapState as AppState
import td.b_2

class VisibilitySelectorCollector(private val collector: b_2<Boolean>) :
  b_2<AppState> {

  override suspend fun emit(value: AppState) = DradanexSelectors.visibleSelector(value)
    .run { collector.emit(this) }
}
