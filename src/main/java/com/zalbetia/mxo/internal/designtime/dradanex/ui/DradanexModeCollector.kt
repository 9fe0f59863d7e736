/*
 * Passes each received SdkMode value to the presenter's setPreviousMode, with no filtering or
 * transformation.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import td.b_2

internal class DradanexModeCollector(private val presenter: DradanexStateConnectedPresenter) :
  b_2<SdkMode> {

  override suspend fun emit(value: SdkMode) {
    presenter.setPreviousMode(value)
  }
}
