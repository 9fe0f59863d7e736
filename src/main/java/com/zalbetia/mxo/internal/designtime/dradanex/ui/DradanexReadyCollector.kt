/*
 * Passes each received Boolean to the presenter's setConfigurationValid, unchanged and without
 * filtering.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import td.b_2

internal class DradanexReadyCollector(private val presenter: DradanexStateConnectedPresenter) :
  b_2<Boolean> {

  override suspend fun emit(value: Boolean) {
    presenter.setConfigurationValid(value)
  }
}
